/*
 * Combines two floats into one, with the rule left to implementers.
 */
package com.df.cooler.support;

public interface FloatCombiner {

	public float combine(float x, float y);
}
