/*
 * Empty package-private class that declares no fields or methods.
 */
package com.df.cooler.db;

class EmptyStub {
}
