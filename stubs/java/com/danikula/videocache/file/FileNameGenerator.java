// Stand-in for AndroidVideoCache (com.danikula.videocache), which is not served.
// Written from the app's calls, not from the library.
package com.danikula.videocache.file;

/**
 * Names the cache file of a url.
 */
public interface FileNameGenerator {

    String generate(String url);
}
