/*
 * Marker interface with no members; RecognizerOptions implements it to count as options.
 */
package api;

public interface Options {
}
