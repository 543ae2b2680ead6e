/*
 * Supplies a fixed table of display labels as one shared static array.
 */
package com.nd.calendar.config;

public final class ZodiacClashNames {
    /**
     * Twelve entries in a fixed order, so callers index it from 0 to 11, and any index outside
     * that range throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] clashLabels = {
        "\u51B2\u9F20(\u5B50\u5348\u76F8\u51B2)", "\u51B2\u725B(\u4E11\u672A\u76F8\u51B2)", "\u51B2\u864E(\u5BC5\u7533\u76F8\u51B2)", "\u51B2\u5154(\u536F\u9149\u76F8\u51B2)", 
        "\u51B2\u9F99(\u8FB0\u620C\u76F8\u51B2)", "\u51B2\u86C7(\u5DF3\u4EA5\u76F8\u51B2)", "\u51B2\u9A6C(\u5B50\u5348\u76F8\u51B2)", "\u51B2\u7F8A(\u4E11\u672A\u76F8\u51B2)", 
        "\u51B2\u7334(\u5BC5\u7533\u76F8\u51B2)", "\u51B2\u9E21(\u536F\u9149\u76F8\u51B2)", "\u51B2\u72D7(\u8FB0\u620C\u76F8\u51B2)", "\u51B2\u732A(\u5DF3\u4EA5\u76F8\u51B2)"
        };
}
