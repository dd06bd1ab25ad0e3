/*
 * Writes the edited map to a file in one of two binary layouts, chosen by the spriteSet value that
 * SettingsStore loads when the writer is built. saveLevels runs count passes; each pass recreates
 * the file at mapPath and writes one TiledLayer's cells, together with header values and texts
 * taken from GameData.instance. Each string is stored as UTF-16, with its byte-order mark replaced
 * by a two-byte length prefix. Each layout carries a one-byte checksum over its header values,
 * computed by headerChecksum or altHeaderChecksum with the same rotate-and-xor step.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.game.TiledLayer;

public final class LevelWriter {

    private String mapName;
    private String briefing;
    private String debriefing;
    private SettingsStore settings;
    private int mapNameLength;
    private int briefingLength;
    private int debriefingLength;
    private byte[] nameBytes;
    private byte[] briefingBytes;
    private byte[] debriefingBytes;
    /**
     * Number of GameData.instance.values entries that the first layout writes and checksums.
     */
    private int headerLength;


    public LevelWriter() {
        this.headerLength = 41;
        this.settings = new SettingsStore();
        // Loaded only here, so a spriteSet change made after construction isn't seen by this
        // writer.
        this.settings.load();
    }

    public final void saveLevels(TiledLayer[] layers, String mapPath, int count) throws IOException {
        for(int index = 0; index < count; ++index) {
            // Every pass opens the same path; deleting an existing file first lets
            // FileConnection.create, which throws on an existing file, make a new empty one.
            FileConnection file = (FileConnection)Connector.open("file:///" + mapPath, Connector.READ_WRITE);
            if(file.exists()) {
                file.delete();
            }

            file.create();
            DataOutputStream output = file.openDataOutputStream();
            // Only the layer at index supplies the size and cells for this pass.
            int rows = layers[index].getRows();
            int columns = layers[index].getColumns();
            // The fields are read again on every pass, so every file gets the same name,
            // briefing and debriefing.
            this.mapNameLength = GameData.instance.textFields[0].getString().length();
            this.briefingLength = GameData.instance.textFields[1].getString().length();
            this.debriefingLength = GameData.instance.textFields[2].getString().length();
            this.mapName = GameData.instance.textFields[0].getString();
            this.briefing = GameData.instance.textFields[1].getString();
            this.debriefing = GameData.instance.textFields[2].getString();
            try {
                // Java's UTF-16 encoding puts a two-byte byte-order mark first; those two bytes
                // are overwritten below with the length prefix, so the text follows with no extra
                // copy.
                this.nameBytes = this.mapName.getBytes("UTF-16");
                this.briefingBytes = this.briefing.getBytes("UTF-16");
                this.debriefingBytes = this.debriefing.getBytes("UTF-16");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // An empty string encodes to no bytes, not even the byte-order mark, so it gets the
            // two prefix bytes alone.
            if(this.mapNameLength == 0) { this.nameBytes = new byte[2]; }
            if(this.briefingLength == 0) { this.briefingBytes = new byte[2]; }
            if(this.debriefingLength == 0) { this.debriefingBytes = new byte[2]; }
                
            // Layout: 0xFF, name, 1, columns, rows, 41 header bytes, fifteen 0xFF bytes,
            // header checksum, cells, briefing, debriefing.
            if(this.settings.spriteSet == 0) {
                output.writeByte(255);
                // The name prefix is a fixed 2, then the byte count (characters times two) cut to
                // 8 bits: a 5-character name writes 2, 10 and then ten text bytes.
                this.nameBytes[0] = (byte)2;
                this.nameBytes[1] = (byte)(this.mapNameLength << 1);
                output.write(this.nameBytes);
                output.writeByte(1);
                // writeByte keeps only the low 8 bits, so a column or row count above 255 would
                // not read back as written.
                output.writeByte(columns);
                output.writeByte(rows);
                    
                for(int i = 0; i < this.headerLength; ++i) {
                    // write(int) likewise writes just the low 8 bits of each value.
                    output.write(GameData.instance.values[i]);
                }
                    
                for(int i = 0; i < 15; ++i) {
                    output.writeByte(255);
                }
                    
                // Covers the same 41 values just written; the fifteen 255 bytes are not part of
                // it.
                output.writeByte(this.headerChecksum());
                int x = 0;
                int y = 0;
                    
                // Cells go out row by row and left to right within a row, as getCell(column, row),
                // one byte each.
                for(int i = 0; i < columns * rows; ++i) {
                    output.writeByte(layers[index].getCell(x, y));
                    ++x;
                    if(x > columns - 1) {
                        x = 0;
                        ++y;
                    }
                }

                // Big-endian byte count: a 300-character briefing is 600 bytes, written as 2 and
                // then 88.
                this.briefingBytes[0] = (byte)(this.briefingLength << 1 >> 8);
                this.briefingBytes[1] = (byte)(this.briefingLength << 1);
                output.write(this.briefingBytes);
                this.debriefingBytes[0] = (byte)(this.debriefingLength << 1 >> 8);
                this.debriefingBytes[1] = (byte)(this.debriefingLength << 1);
                output.write(this.debriefingBytes);
            } else if(this.settings.spriteSet == 1) {
                output.writeByte(255);
                // This layout marks the name with 6 instead of 2 and has no 1 byte before the
                // size.
                this.nameBytes[0] = (byte)6;
                this.nameBytes[1] = (byte)(this.mapNameLength << 1);
                output.write(this.nameBytes);
                output.writeByte(columns);
                output.writeByte(rows);
                // 197 and 6 equal the length and first entry of the array that
                // altHeaderChecksum works over.
                output.writeByte(197);
                output.writeByte(6);
                    
                int i;
                // The five loops write 62 + 60 + 33 + 40 + 1 = 196 values, the same entries that
                // altHeaderChecksum places after its leading 6.
                for(i = 0; i < 62; ++i) {
                    output.write(GameData.instance.altValues[i]);
                }

                for(i = 0; i < 60; ++i) {
                    output.write(GameData.instance.slotValues[i]);
                }

                for(i = 62; i < 95; ++i) {
                    output.write(GameData.instance.altValues[i]);
                }

                for(i = 60; i < 100; ++i) {
                    output.write(GameData.instance.slotValues[i]);
                }

                output.write(GameData.instance.altValues[95]);
                // The checksum covers altValues then slotValues in table order, not the
                // interleaved order written above, and the rotation makes it order-sensitive.
                output.writeByte(altHeaderChecksum());
                    
                int x = 0;
                int y = 0;
                    
                for(i = 0; i < columns * rows; ++i) {
                    output.writeByte(layers[index].getCell(x, y));
                    ++x;
                    if(x > columns - 1) {
                        x = 0;
                        ++y;
                    }
                }

                this.briefingBytes[0] = (byte)(this.briefingLength << 1 >> 8);
                this.briefingBytes[1] = (byte)(this.briefingLength << 1);
                output.write(this.briefingBytes);
                this.debriefingBytes[0] = (byte)(this.debriefingLength << 1 >> 8);
                this.debriefingBytes[1] = (byte)(this.debriefingLength << 1);
                output.write(this.debriefingBytes);
                    
                // The seven message texts follow the debriefing, each with the same big-endian
                // length prefix as the briefing.
                int[] lengths = new int[7];
                    
                int n;
                for(n = 0; n < lengths.length; ++n) {
                    lengths[n] = GameData.instance.messageFields[n].getString().length();
                }
                    
                // For a non-empty message, the prefix overwrites the byte-order mark and the text
                // bytes follow it.
                if(lengths[0] > 0) {
                    byte[] messageBytes = GameData.instance.messageFields[0].getString().getBytes("UTF-16");
                    messageBytes[0] = (byte)(lengths[0] << 1 >> 8);
                    messageBytes[1] = (byte)(lengths[0] << 1);
                    for(n = 0; n < messageBytes.length; ++n) {
                        output.write(messageBytes[n]);
                    }
                } else {
                    // An empty message is just a zero length prefix, the same two bytes an empty
                    // briefing gets.
                    output.writeByte(0);
                    output.writeByte(0);
                }

                if(lengths[1] > 0) {
                    byte[] messageBytes = GameData.instance.messageFields[1].getString().getBytes("UTF-16");
                    messageBytes[0] = (byte)(lengths[1] << 1 >> 8);
                    messageBytes[1] = (byte)(lengths[1] << 1);
                    for(n = 0; n < messageBytes.length; ++n) {
                        output.write(messageBytes[n]);
                    }
                } else {
                    output.writeByte(0);
                    output.writeByte(0);
                }

                if(lengths[2] > 0) {
                    byte[] messageBytes = GameData.instance.messageFields[2].getString().getBytes("UTF-16");
                    messageBytes[0] = (byte)(lengths[2] << 1 >> 8);
                    messageBytes[1] = (byte)(lengths[2] << 1);
                    for(n = 0; n < messageBytes.length; ++n) {
                        output.write(messageBytes[n]);
                    }
                } else {
                    output.writeByte(0);
                    output.writeByte(0);
                }

                if(lengths[3] > 0) {
                    byte[] messageBytes = GameData.instance.messageFields[3].getString().getBytes("UTF-16");
                    messageBytes[0] = (byte)(lengths[3] << 1 >> 8);
                    messageBytes[1] = (byte)(lengths[3] << 1);
                    for(n = 0; n < messageBytes.length; ++n) {
                        output.write(messageBytes[n]);
                    }
                } else {
                    output.writeByte(0);
                    output.writeByte(0);
                }

                if(lengths[4] > 0) {
                    byte[] messageBytes = GameData.instance.messageFields[4].getString().getBytes("UTF-16");
                    messageBytes[0] = (byte)(lengths[4] << 1 >> 8);
                    messageBytes[1] = (byte)(lengths[4] << 1);
                    for(n = 0; n < messageBytes.length; ++n) {
                        output.write(messageBytes[n]);
                    }
                } else {
                    output.writeByte(0);
                    output.writeByte(0);
                }

                if(lengths[5] > 0) {
                    byte[] messageBytes = GameData.instance.messageFields[5].getString().getBytes("UTF-16");
                    messageBytes[0] = (byte)(lengths[5] << 1 >> 8);
                    messageBytes[1] = (byte)(lengths[5] << 1);
                    for(n = 0; n < messageBytes.length; ++n) {
                        output.write(messageBytes[n]);
                    }
                } else {
                    output.writeByte(0);
                    output.writeByte(0);
                }

                if(lengths[6] > 0) {
                    byte[] messageBytes = GameData.instance.messageFields[6].getString().getBytes("UTF-16");
                    messageBytes[0] = (byte)(lengths[6] << 1 >> 8);
                    messageBytes[1] = (byte)(lengths[6] << 1);
                    for(n = 0; n < messageBytes.length; ++n) {
                        output.write(messageBytes[n]);
                    }
                } else {
                    output.writeByte(0);
                    output.writeByte(0);
                }
            }

            // The stream is closed before its connection at the end of every pass.
            output.close();
            file.close();
        }
    }

    /**
     * Folds the header values into one byte; a value of 0 or below is first turned into 255 and
     * then skipped, along with 255 itself.
     */
    private int headerChecksum() {
        int checksum = 0;
        for(int i = 0; i < this.headerLength; ++i) {
            int value;
            if((value = (GameData.instance.values[i] > 0?GameData.instance.values[i]:255)) != 255 && value != 0 && value != -1) {
                // Only bit 7 is fed back into bit 0, and higher bits never flow down, so after the
                // final mask this is an 8-bit rotate left followed by an XOR with the value's low
                // byte.
                checksum = checksum << 1 | (checksum & 128) >> 7;
                checksum ^= value;
            }
        }

        checksum &= 255;
        // The result lies in 13..140. With only 3 and 5 counted: 0 XOR 3 is 3, rotating gives 6, 6
        // XOR 5 is 3, and 3 / 2 + 13 returns 14.
        return checksum / 2 + 13;
    }

    private static int altHeaderChecksum() {
        int checksum = 0;
        // System.arraycopy into an int array needs altValues and slotValues to be int arrays, with
        // at least 96 and 100 entries.
        int[] data = new int[197];
        data[0] = 6;
        System.arraycopy(GameData.instance.altValues, 0, data, 1, 96);
        System.arraycopy(GameData.instance.slotValues, 0, data, 97, 100);

        for(int i = 0; i < data.length; ++i) {
            int value;
            // Unlike headerChecksum, negative values other than -1 are counted here.
            if((value = data[i]) != 255 && value != 0 && value != -1) {
                checksum = checksum << 1 | (checksum & 128) >> 7;
                checksum ^= value;
            }
        }

        checksum &= 255;
        // Maps the halved value 0..127 onto 125..189: a checksum of 40 halves to 20, (20 + 17) / 2
        // is 18, and 18 + 117 gives 135.
        return (checksum / 2 + 17) / 2 + 117;
    }
}
