/*
 * Keeps the chosen sprite set as one int in record 1 of the record store named rms. load reads
 * that int into spriteSet. On an empty store, load calls save instead, which stores the current
 * value, 0 on a fresh object.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class SettingsStore {

   /**
    * 0 or 1. MapEditorCanvas picks its sprite sheet and its map-file format by this value.
    */
   public int spriteSet;
  
   public final void save() {
      try {
         RecordStore rs = RecordStore.openRecordStore("rms", true);
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
         dos.writeInt(this.spriteSet);
         byte[] bData = baos.toByteArray();
         dos.close();
         // Record ids start at 1, so the first record added is record 1, the one that later saves
         // overwrite and load reads.
         if (rs.getNumRecords() == 0) {
            rs.addRecord(bData, 0, bData.length);
         } else {
            rs.setRecord(1, bData, 0, bData.length);
         }
         rs.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
  
   public final void load() {
      try {
         RecordStore rs = RecordStore.openRecordStore("rms", true);
         if (rs.getNumRecords() == 0) {
            rs.closeRecordStore();
            save();
            return;
         }
         byte[] bData = rs.getRecord(1);
         DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bData));
         spriteSet = dis.readInt();
         dis.close();
         rs.closeRecordStore();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
  
}
