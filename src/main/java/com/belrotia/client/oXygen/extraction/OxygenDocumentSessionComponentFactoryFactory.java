/*
 * Declares no fields, constructors or methods, and holds no behaviour.
 */
package com.belrotia.client.oXygen.extraction;

public class OxygenDocumentSessionComponentFactoryFactory {
}
