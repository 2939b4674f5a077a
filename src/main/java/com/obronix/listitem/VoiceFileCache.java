/*
 * Voice file cache under oits/voice/ that names each file by the decimal hashCode of its url; the
 * url "a" hashes to 97, giving oits/voice/97.
 */
package com.obronix.listitem;

import android.content.Context;

import com.obronix.file.StorageUtils;

public class VoiceFileCache extends FileCache {

  public VoiceFileCache(Context context) {
   super(context);
   subPath = "oits/voice/";
  }

  @Override
  public String getBaseDir() {
   return StorageUtils.getStorageRoot();
  }

  @Override
  public String getFileName(String url) {
   return subPath + String.valueOf(url.hashCode());
  }

 }
