/*
 * Stand-in for the outside collections library's Transformer, which can't be had here: only the
 * member that this project calls.
 */
package com.selranix.util.collections;

/**
 * Turns one input into one output.
 */
public interface Transformer<I, O> {

	O transform(I input);
}
