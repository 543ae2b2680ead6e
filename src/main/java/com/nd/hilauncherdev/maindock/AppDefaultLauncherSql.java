package com.nd.hilauncherdev.maindock;

/**
 * Builds insert statements for app_default_launcher by formatting values straight into the SQL
 * text, so every value must pass through escape.
 */
public class AppDefaultLauncherSql {
	public static String buildInsertStatement(String pkg, String cls, String type) {
		// A null value becomes the bare text null inside quotes, so it is stored as the string
		// 'null', not as SQL NULL.
		return String.format("insert into app_default_launcher values('%s', '%s', '%s')", escape(pkg), escape(cls), escape(type));
	}

	// Doubles single quotes so a value cannot end the SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
