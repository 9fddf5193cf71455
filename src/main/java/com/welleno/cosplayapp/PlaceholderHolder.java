/*
 * Declares an empty final class with no fields or methods.
 */
package com.welleno.cosplayapp;

public final class PlaceholderHolder {
}
