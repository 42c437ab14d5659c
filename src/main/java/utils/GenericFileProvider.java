/*
 * Subclasses AndroidX FileProvider without adding or overriding any behaviour.
 */
package utils;

public class GenericFileProvider extends androidx.core.content.FileProvider {}
