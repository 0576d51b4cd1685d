/*
 * Declares an empty package-private class with no members.
 */
package com.galneto.ui;

class Placeholder {
}
