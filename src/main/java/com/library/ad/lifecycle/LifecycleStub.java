/*
 * Declares an empty package-private class with no members.
 */
package com.library.ad.lifecycle;

class LifecycleStub {
}
