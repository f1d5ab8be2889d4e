/*
 * Adapts the workspace options storage to the application's property-store interface, so each
 * property is read and written as a string option keyed by its property name.
 */
package com.belrotia.client.oXygen.storage;

import com.belrotia.javasdk.api.storage.ApplicationStore;
import com.belrotia.javasdk.api.validation.Preconditions;

import ro.sync.exml.workspace.api.options.WSOptionsStorage;

public class WSOptionsStorageBasedStore implements ApplicationStore {

    private final WSOptionsStorage wsOptionsStorage;

    public WSOptionsStorageBasedStore(WSOptionsStorage wsOptionsStorage) {
        Preconditions.checkNotNull(wsOptionsStorage, "wsOptionsStorage should not be null");
        this.wsOptionsStorage = wsOptionsStorage;
    }

    @Override
    public String loadProperty(String propertyName) {
        // A property that was never stored comes back as null, because null is the default given
        // to the options lookup.
        return this.wsOptionsStorage.getOption(propertyName, null);
    }

    @Override
    public void storeProperty(String propertyName, String value) {
       this.wsOptionsStorage.setOption(propertyName, value);
    }
}
