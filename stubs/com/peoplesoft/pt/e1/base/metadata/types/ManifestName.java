/*
 * Stand-in for ManifestName of JDE's spec metadata runtime, which can't be had here: the name of a
 * package's manifest.
 */
package com.peoplesoft.pt.e1.base.metadata.types;

public record ManifestName(String name) {
}
