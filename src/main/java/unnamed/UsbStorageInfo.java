/*
 * Classifies a storage volume by reaching the platform's hidden disk information through
 * reflection, falling back to keyword matching whenever reflection is unavailable or fails.
 * fromVolume looks up the volume's info by UUID through the storage manager handle and wraps its
 * disk object. getIconRes picks an icon from label and description keywords.
 */
package unnamed;

import android.os.storage.StorageVolume;

import dev.seltadex.apps.anexplorer.R;

import java.lang.reflect.Method;

public final class UsbStorageInfo {
   /**
    * Reflective handles on DiskInfo, created once at class load; isUsbMethod targets the method
    * named isUsb.
    */
   public static final ActionObserver diskTypeMethod;
   public static final ActionObserver isUsbMethod;
   public final Object diskInfo;

   static {
      ReflectedClass diskInfoApi = new ReflectedClass("android.os.storage.DiskInfo");
      diskTypeMethod = new ActionObserver(diskInfoApi, "", new Object[0]);
      isUsbMethod = new ActionObserver(diskInfoApi, "isUsb", new Object[0]);
   }

   public UsbStorageInfo(VolumeInfoHandle volumeInfo) {
      Object nativeDiskInfo = null;
      if (volumeInfo != null) {
         try {
            // Any failure calling the disk accessor leaves diskInfo null, which sends the later
            // checks to their keyword fallbacks.
            nativeDiskInfo = AndroidVersion.invokeMethod((Method)VolumeInfoHandle.getDiskMethod.getMethod(), volumeInfo.volumeInfo);
         } catch (Exception ignored) {
            nativeDiskInfo = null;
         }
      }

      this.diskInfo = nativeDiskInfo;
   }

   /**
    * Never returns null: lookup errors are printed and replaced by an instance with no disk info.
    */
   public static UsbStorageInfo fromVolume(StorageManagerHandle oem, StorageVolume volume) {
      UsbStorageInfo storageInfo;
      try {
         ActionObserver volumeMethod = VolumeReflection.volumeMethod;
         String uuid = volume.getUuid();
         VolumeInfoHandle volumeInfo;
         try {
            Object volumeInfoClass = VolumeInfoHandle.volumeInfoClass;
            Object nativeVolumeInfo = StorageManagerHandle.findVolumeMethod.invoke(oem.storageManager, new Object[]{uuid});
            volumeInfo = new VolumeInfoHandle(nativeVolumeInfo);
         } catch (Exception exception) {
            exception.printStackTrace();
            volumeInfo = null;
         }

         storageInfo = new UsbStorageInfo(volumeInfo);
      } catch (Throwable throwable) {
         throwable.printStackTrace();
         storageInfo = null;
      }

      if (storageInfo == null) {
         storageInfo = new UsbStorageInfo(null);
      }

      return storageInfo;
   }

   /**
    * Virtual volumes choose between the hard-disk and USB icons, other volumes between the SD card
    * and USB icons; a match in either the label or the description is enough.
    */
   public static int getIconRes(String label, String description, boolean isVirtual) {
      int iconRes;
      if (isVirtual) {
         String[] keywords = {"", ""};
         if (ActivityStates.containsAny(label, keywords) || ActivityStates.containsAny(description, keywords)) {
            iconRes = R.drawable.ic_root_hdd;
         } else {
            iconRes = R.drawable.ic_root_usb;
         }
      } else {
         String[] keywords = {"", "", ""};
         if (ActivityStates.containsAny(label, keywords) || ActivityStates.containsAny(description, keywords)) {
            iconRes = R.drawable.ic_root_sdcard;
         } else {
            iconRes = R.drawable.ic_root_usb;
         }
      }

      return iconRes;
   }

   public final boolean isUsbVolume(String volumePath) {
      boolean isUsb;
      Object diskInfo = this.diskInfo;
      if (diskInfo != null) {
         try {
            // A null or non-Boolean result throws inside the try and is treated like a failed
            // call, falling back to keywords.
            isUsb = (Boolean)AndroidVersion.invokeMethod((Method)diskTypeMethod.getMethod(), diskInfo);
            return isUsb;
         } catch (Exception ignored) {
         }
      }

      // fall back to matching the path against known keywords
      String[] keywords = {"", "", ""};
      isUsb = ActivityStates.containsAny(volumePath, keywords) || ActivityStates.containsAny("", keywords);
      return isUsb;
   }

   public final boolean isFlashVolume(String volumePath) {
      boolean isFlash;
      Object diskInfo = this.diskInfo;
      if (diskInfo != null) {
         try {
            // Returns the result of the reflective isUsb call; only when that call fails is the
            // path checked for usb or flash.
            isFlash = (Boolean)AndroidVersion.invokeMethod((Method)isUsbMethod.getMethod(), diskInfo);
            return isFlash;
         } catch (Exception ignored) {
         }
      }

      String[] keywords = {"usb", "flash"};
      isFlash = ActivityStates.containsAny(volumePath, keywords) || ActivityStates.containsAny("", keywords);
      return isFlash;
   }
}
