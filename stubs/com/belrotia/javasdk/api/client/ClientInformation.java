// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.client;

/** Who is checking. The stand-in checking service needs none of the values, so none are kept. */
public final class ClientInformation {

    public static final class Builder {

        public Builder withClientName(String clientName) {
            return this;
        }

        public Builder withVersion(String version) {
            return this;
        }

        public Builder withBuildNumber(int buildNumber) {
            return this;
        }

        public Builder withHostName(String hostName) {
            return this;
        }

        public Builder withClientSignature(String clientSignature) {
            return this;
        }

        public ClientInformation build() {
            return new ClientInformation();
        }
    }
}
