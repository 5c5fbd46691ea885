/*
 * An empty class with no fields or behaviour of its own.
 */
package com.teldalio.kid.market.app.view;

public class PlaceholderView {
}
