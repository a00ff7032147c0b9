/*
 * Stand-in for BusinessLogicDataSource of JDE's object lookup service, which can't be had here: a
 * logic server by host and port.
 */
package com.brivoza.services.objectlookup;

public record BusinessLogicDataSource(String getServerHost, String getServerPort) {
}
