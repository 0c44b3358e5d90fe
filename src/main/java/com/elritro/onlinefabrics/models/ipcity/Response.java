package com.elritro.onlinefabrics.models.ipcity;

/**
 * The part of the IP-location reply that the guest address form uses: the caller's city.
 */
public class Response {
    private Location location;

    public Location getLocation() {
        return location;
    }

    public static class Location {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
