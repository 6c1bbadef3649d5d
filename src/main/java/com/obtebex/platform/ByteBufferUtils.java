/*
 * Loads whole byte sources (raw resources, assets, arbitrary streams or files) into direct
 * ByteBuffers. The resource and asset loaders open a stream and hand it to fromInputStream.
 * fromInputStream drains the stream into memory, closes it, and copies the bytes through
 * fromByteArray into a direct buffer whose capacity equals the data length.
 */
package com.obtebex.platform;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteBufferUtils
{
  private ByteBufferUtils() {}

  public static ByteBuffer fromByteArray(final byte[] bytes)
  {
    // Capacity is exactly the array length, so an empty array yields a zero-capacity buffer.
    final ByteBuffer buf = ByteBuffer.allocateDirect(bytes.length);
    buf.put(bytes);
    return buf;
  }

  public static ByteBuffer fromInputStream(final InputStream input) throws IOException
  {
    final ByteArrayOutputStream baos   = new ByteArrayOutputStream();
    try
    {
      // Reads in 16 KB chunks; read returns -1 only at end of stream, and each partial count len
      // is copied as it comes.
      final byte[] buffer = new byte[16384];
      int          len;
      while ((len = input.read( buffer, 0, buffer.length )) != -1)
      {
        baos.write( buffer, 0, len );
      }
      baos.flush();
      return fromByteArray(baos.toByteArray());
    } finally
    {
      input.close();
    }
  }

  public static ByteBuffer fromResource(final Resources resources, final int resourceId)
      throws IOException
  {
    return fromInputStream(resources.openRawResource(resourceId));
  }

  public static ByteBuffer fromAsset(final AssetManager assetManager, final String assetName)
      throws IOException
  {
    return fromInputStream(assetManager.open(assetName));
  }

  public static ByteBuffer fromFile(String fileName) throws IOException {
    File file = new File(fileName);
    FileInputStream fis = new FileInputStream(file);
    DataInputStream dis = new DataInputStream(fis);
    try {
      // The array is sized from the file length when this line runs, and readFully throws
      // EOFException if fewer bytes arrive.
      byte[] buffer = new byte[(int) file.length()];
      dis.readFully(buffer); // read file to buffer
      return fromByteArray(buffer);
    } finally {
      fis.close();
    }
  }
}
