/*
 * An empty package-private class with no members.
 */
package com.df.cooler.update;

class UpdateUtils {
}
