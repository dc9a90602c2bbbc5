// Stand-in for Luban 1.1 (top.zibin.luban), the image compressor, which is not served.
package top.zibin.luban;

/**
 * Names the compressed file.
 */
public interface OnRenameListener {

    /**
     * Gives the file name (without folder) for the compressed copy of filePath.
     */
    String rename(String filePath);
}
