/*
 * Holds a single public static int counter shared process-wide; it starts at zero.
 */
package com.nd.commplatform.request;

public final class RuntimeFlags
{

    public RuntimeFlags()
    {
    }

    public static int requestCounter;
    
}
