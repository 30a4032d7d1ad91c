package com.bradador.ksjk.entity;

/**
 * A city on the map screens. The map screens only keep an (unused) list of them, so it has no
 * members yet.
 */
public class GeoCity {
}
