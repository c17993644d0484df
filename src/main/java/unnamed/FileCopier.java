/*
 * Contract for copying one file's contents to another, possibly failing with IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileCopier {

  void copy(File from, File into) throws IOException;
}
