/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.df.cooler.view;

class EmptyMarker {
}
