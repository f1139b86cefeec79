/*
 * Two keys; their declaration order fixes ordinal() and the order of values().
 */
package it.zenviro.setup;

/**
 * The components whose setup a reply can hold; XMLToSetup captures an element named after one.
 */
public enum SetupKey {
	TRE, ACC
}
