/*
 * Empty package-private class; it declares no state or behavior of its own.
 */
package com.nd.commplatform.request;

class PlaceholderB {
}
