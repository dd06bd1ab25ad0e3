/*
 * Parses map records from the device file system, through the file connection API, into a
 * TiledLayer, a name, texts and tables of byte values. Two record layouts are handled. In one, a
 * byte sits between the name and the grid counts and a 57-byte value table follows. In the other,
 * the counts come right after the name, then a 196-byte interleaved table, the grid, two required
 * texts and seven optional ones. Each public method opens its own connection and reads from the
 * first byte through every field in front of the one it returns, then closes, so no stream
 * position carries over between calls. No offset is stored; each is found by stepping over the
 * lengths read before it, so all readers of a layout must step over fields identically. State kept
 * between calls is limited to the size array from readMapSize and the layer field that both layer
 * loaders write.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Reads map files from the file system. Each reader walks the whole record
 * and keeps only the part it returns.
 */
public final class MapFileReader {
	/**
	 * Holds the layer built by the most recent loadTiledLayer or loadAltTiledLayer call.
	 * Each call replaces it.
	 */
	private static TiledLayer layer;

	/**
	 * Two-element array used by every readMapSize call: index 0 receives the column count and
	 * index 1 the row count. Each call writes into this same array and returns it, so a result a
	 * caller kept changes when readMapSize runs again.
	 */
	private static int[] mapSize = new int[2];

	/**
	 * Reads only the header up to the two grid counts and stops there, leaving the value table,
	 * cells and texts untouched. For a version-2 record with a 10-byte name it reads bytes 0 to 2,
	 * skips bytes 3 to 12, drops byte 13 and takes columns from byte 14 and rows from byte 15.
	 * With any other version the counts come from bytes 13 and 14.
	 */
	public static int[] readMapSize(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		// Byte 0 is dropped by every method in this class; nothing here depends on its value.
		datainputstream.read();
		// read gives 0 to 255, or -1 if the file ends after byte 0, in which case the version test
		// below is false and the no-extra-byte path is taken.
		int version = datainputstream.read();
		// The single length byte, 0 to 255, counts the name bytes that follow; they are stepped
		// over without being decoded.
		datainputstream.skipBytes(datainputstream.read());
		// With version 2, one byte sits between the name and the column count, as
		// loadTiledLayer and the readers next to it expect. With any other value the counts
		// follow the name directly, as in loadAltTiledLayer. None of the other readers
		// checks this byte, so the caller must pick the reader that fits the file.
		if (version == 2) {
			datainputstream.readByte();
		}
		// readByte is signed, so a count byte of 128 to 255 is stored as a negative number; a byte
		// of 200 becomes -56.
		mapSize[0] = datainputstream.readByte();
		mapSize[1] = datainputstream.readByte();
		fileconnection.close();
		datainputstream.close();
		// The counts are returned raw, with no check for zero or negative values, in the shared
		// array rather than a copy.
		return mapSize;
	}

	/**
	 * Builds a TiledLayer from a record of the layout with a byte between the name and the counts,
	 * the one readMapSize handles for version 2. The header, the 57 values and the two closing
	 * texts are read only to move the stream along; just the counts and cells shape the result.
	 * The image must split evenly into tiles of tileWidth by tileHeight, as TiledLayer requires,
	 * and hold at least as many tiles as the largest cell byte, because setCell rejects a higher
	 * static tile index.
	 */
	public static TiledLayer loadTiledLayer(String path, Image image, int tileWidth, int tileHeight) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		// Name length is 0 to 255 bytes; 0 gives an empty array and an empty loop, while a missing
		// byte gives -1 and the array allocation throws NegativeArraySizeException.
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		new String(nameBytes, "UTF-16");
		// This is the byte after the name that readMapSize reads only for version 2. With a
		// 10-byte name it is byte 13, so the columns come from byte 14 and the rows from byte 15.
		datainputstream.readByte();
		// Both counts are signed bytes, and TiledLayer rejects a column or row count below 1 with
		// IllegalArgumentException, so only count bytes 1 to 127 produce a layer.
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		// These are 57 single-byte entries. readValues returns the same bytes as decimal
		// strings.
		int[] values = new int[57];
		// With a 10-byte name the 57 value bytes occupy bytes 16 to 72 and the first cell byte is
		// byte 73. read does not throw at the end of the file but returns -1, so a file cut inside
		// this table is only noticed by the cell reads below.
		for (int k = 0; k < 57; k++) {
			values[k] = datainputstream.read();
		}
		// The layer is built only after the value table, once the stream sits on the first cell
		// byte. It replaces the static layer field, so a layer returned earlier by either loader
		// is no longer held there.
		layer = new TiledLayer(columns, rows, image, tileWidth, tileHeight);
		int[] cells = new int[columns * rows];
		for (int k = 0; k < columns * rows; k++) {
			// Cell bytes are read unsigned, 0 to 255; unlike read, readUnsignedByte throws
			// EOFException when the file ends inside the grid, so a short grid aborts the load
			// before the layer is returned.
			cells[k] = datainputstream.readUnsignedByte();
			// empty cells are drawn with the first tile
			if (cells[k] == 0) {
				cells[k] = 1;
			}
		}
		int column = 0;
		int row = 0;
		// Cells are laid out row by row. With 3 columns, cells 0 to 2 fill row 0, the column then
		// wraps to 0 on row 1, cell 3 lands at column 0 and cell 4 at column 1 of row 1.
		for (int cell = 0; cell < cells.length; cell++) {
			layer.setCell(column, row, cells[cell]);
			column++;
			// The column wraps once it passes the last index, columns minus 1, and the row
			// advances; after the final cell the row equals the row count, but no setCell follows.
			if (column > columns - 1) {
				column = 0;
				row++;
			}
		}
		// Text lengths are two bytes, high byte first: bytes 0x01 and 0x2C give 256 + 44 = 300
		// bytes of UTF-16 text, and the largest length is 65535. If the file ends here both reads
		// give -1, the length is -1 and the allocation throws NegativeArraySizeException, so both
		// texts must be present even though only the grid is returned.
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		// The second text follows the first directly with its own two-byte length. With a 10-byte
		// name and a 20 by 15 grid, the cells fill bytes 73 to 372, the first length sits at byte
		// 373 and, for a 300-byte first text, the second length at byte 675.
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		fileconnection.close();
		datainputstream.close();
		// The object returned is the one now stored in the static layer field.
		return layer;
	}

	/**
	 * Returns the name of a record in the loadTiledLayer layout. Although the name is known after
	 * the first few bytes, the method still walks the value table, the grid and both texts before
	 * returning. A record cut short anywhere before the end of the second text therefore ends in
	 * an exception instead of a name.
	 */
	public static String readMapName(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// The name bytes are decoded as UTF-16, taken as big-endian when no byte-order mark leads
		// them; if the platform lacks that encoding the String constructor throws
		// UnsupportedEncodingException, which is an IOException and leaves through the throws
		// clause.
		String result = new String(nameBytes, "UTF-16");
		// This byte is dropped on every record. On a record of the other layout it would consume
		// the column count, leaving every later offset one byte off.
		datainputstream.readByte();
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		// The 57 entries are read one by one only to advance the stream past them; nothing from
		// this table reaches the result.
		int[] values = new int[57];
		for (int k = 0; k < 57; k++) {
			values[k] = datainputstream.read();
		}
		// Steps over columns times rows cell bytes without reading them one at a time; for a 20 by
		// 15 grid that is 300 bytes, the same count loadTiledLayer reads.
		datainputstream.skip(columns * rows);
		// Nothing from here on changes the result; both texts are read only to finish the walk of
		// the record.
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the first of the two texts at the end of the loadTiledLayer layout. The walk up to
	 * the texts matches readMapName's step for step; only the string kept differs.
	 */
	public static String readBriefing(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		new String(nameBytes, "UTF-16");
		datainputstream.readByte();
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		int[] values = new int[57];
		for (int k = 0; k < 57; k++) {
			values[k] = datainputstream.read();
		}
		// The grid is skipped rather than read, so cell values are never checked here; only the
		// product of the two counts matters.
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		// The first text is the result; its length came from the two bytes just before it, so
		// bytes 0x00 and 0x40 give a 64-byte text.
		String result = new String(firstTextBytes, "UTF-16");
		// The second text is still read after the result is decoded, so a record whose second text
		// is cut short throws even though the first text was complete.
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the second text, the last field of this layout. Every earlier field must be stepped
	 * over with its exact size, so any change to the 57-entry table, the dropped byte or the grid
	 * skip moves the place where this text is found.
	 */
	public static String readDebriefing(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		new String(nameBytes, "UTF-16");
		datainputstream.readByte();
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		int[] values = new int[57];
		for (int k = 0; k < 57; k++) {
			values[k] = datainputstream.read();
		}
		// Same grid skip as in readMapName; with a 10-byte name the first text length then sits at
		// byte 73 plus the cell count.
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		// The second text is the result and the last field read; nothing after it in this layout
		// is examined before the close.
		String result = new String(secondTextBytes, "UTF-16");
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the 57 bytes that follow the grid counts of the loadTiledLayer layout, each as a
	 * decimal string, in file order.
	 */
	public static String[] readValues(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		new String(nameBytes, "UTF-16");
		datainputstream.readByte();
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		// Each string is built from the unsigned byte value, so a byte 0xC8 becomes "200"; if the
		// file ends inside the table read gives -1 and the entry becomes "-1" without an
		// exception.
		String[] values = new String[57];
		for (int k = 0; k < 57; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		// After the table the grid is skipped, so the texts below are reached at the same offsets
		// the other readers of this layout use.
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		fileconnection.close();
		datainputstream.close();
		// The table is filled before the grid and texts are walked, yet it is only returned once
		// the rest of the record has been read without an exception.
		return values;
	}

	/**
	 * Builds a TiledLayer from a record of the second layout, in which the grid counts follow the
	 * name directly. Past the header it places cells as loadTiledLayer does, row by row with zero
	 * cells turned into tile 1. After the grid it walks the two required texts and the seven
	 * optional sections; none of them affects the layer returned.
	 */
	public static TiledLayer loadAltTiledLayer(String path, Image image, int tileWidth, int tileHeight) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		// Neither header byte is checked here; readMapSize is the method that treats a version
		// other than 2 as this layout.
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		new String(nameBytes, "UTF-16");
		// Right after a 10-byte name the columns come from byte 13 and the rows from byte 14; both
		// are signed, so as in loadTiledLayer only count bytes 1 to 127 give a valid layer.
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		// Two bytes sit between the counts and the value tables; this reader does not use them.
		datainputstream.readByte();
		datainputstream.readByte();
		// The indexes in both arrays match those of readAltValues and readSlotValues, which return
		// these arrays; here they are filled only to move the stream past them.
		String[] values = new String[96];
		int[] slotValues = new int[100];
		// The five blocks alternate on disk between the two arrays: 62 values, 60 slot values,
		// 33 values, 40 slot values, then 1 value. With the two bytes before them and the one
		// byte after, that makes 199 bytes between the row count and the cell data. The arrays
		// end up full, values at 0 to 95 and slot values at 0 to 99. Changing any block size
		// shifts every later field.
		for (int k = 0; k < 62; k++) {
			// read gives 0 to 255, or -1 at the end of the file, which becomes "-1" instead of an
			// exception.
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		// This value block resumes at index 62, where the first block stopped, and fills indexes
		// 62 to 94.
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		// Slot values pick up at index 60 after the first 60 entries, so the two slot blocks
		// together cover indexes 0 to 99 with no gap.
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		// Index 95 is the last value entry and the only one that comes after the second slot
		// block.
		values[95] = Integer.toString(datainputstream.read());
		// With a 10-byte name the tables fill bytes 17 to 212, this dropped byte is byte 213 and
		// the first cell is byte 214.
		datainputstream.readByte();
		// As in loadTiledLayer, the layer is built once the stream sits on the first cell, and it
		// replaces the shared layer field.
		layer = new TiledLayer(columns, rows, image, tileWidth, tileHeight);
		int[] cells = new int[columns * rows];
		for (int k = 0; k < columns * rows; k++) {
			// A file ending inside the grid makes readUnsignedByte throw EOFException, so a short
			// grid aborts the load here too.
			cells[k] = datainputstream.readUnsignedByte();
			// empty cells are drawn with the first tile
			if (cells[k] == 0) {
				cells[k] = 1;
			}
		}
		int column = 0;
		int row = 0;
		// The same row-major placement as in loadTiledLayer; with 4 columns, cell 9 lands at
		// column 1 of row 2.
		for (int cell = 0; cell < cells.length; cell++) {
			layer.setCell(column, row, cells[cell]);
			column++;
			if (column > columns - 1) {
				column = 0;
				row++;
			}
		}
		// The two required texts come straight after the grid, each with a two-byte length, high
		// byte first; a missing length is -1 and makes the allocation throw.
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		// Each optional section starts with a two-byte length, high byte first, and only a length
		// above zero is followed by text bytes; a length of 0 means an empty section and the next
		// length follows at once. At the end of the file both reads give -1 and (-1 << 8) | -1 is
		// -1, so a file that stops after any section reads the rest as empty instead of failing.
		int extraLength1;
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		// Sections follow one another in a fixed order, and a section's length can only be found
		// after every earlier section has been stepped over, which is why each per-section reader
		// below walks the whole chain.
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		// A length above zero with fewer bytes left in the file makes readByte throw EOFException,
		// so a cut-off section body aborts the load even though the layer is already built.
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		// The layer stored in the shared field is the one returned, the same as with
		// loadTiledLayer.
		return layer;
	}

	/**
	 * Returns the name from the loadAltTiledLayer layout. The tables, cells and all nine
	 * text sections are still walked before it is returned.
	 */
	public static String readAltMapName(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		// The header walk is the same as in loadAltTiledLayer: two dropped bytes, then the name
		// length.
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// The name is the result; every read after this point only walks the rest of the record.
		String result = new String(nameBytes, "UTF-16");
		// Here the counts come straight after the name, whereas readMapName drops a byte first;
		// each name reader fits only its own layout.
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		int[] slotValues = new int[100];
		// The block sizes 62, 60, 33, 40 and 1 must stay in step with loadAltTiledLayer so that
		// the grid skip starts on the same byte.
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		// The byte after the tables is dropped here as well; without it the skip below would end
		// one byte early and the first text length would be read from the last cell byte and the
		// length's own high byte.
		datainputstream.readByte();
		// Skips one byte per cell, the same count loadAltTiledLayer reads, so the texts
		// are found at the right offset.
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		// The optional sections are walked after the name is known; an empty or missing section is
		// passed over, but a cut-off body throws and the name is not returned.
		int extraLength1;
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the first required text of the loadAltTiledLayer layout.
	 */
	public static String readAltBriefing(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// Name bytes are walked for their length only; the first required text, which comes after
		// the grid, is what this method keeps.
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		// The dropped byte and the grid skip put the stream on the first text length; with a
		// 10-byte name and a 20 by 15 grid that length sits at bytes 514 and 515.
		datainputstream.readByte();
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		// The first required text is the result. Unlike the optional sections, a missing length
		// here is -1 and throws NegativeArraySizeException rather than giving an empty or null
		// text.
		String result = new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		// The second text and all seven optional sections are still read after the result is set,
		// so a cut-off body in any of them throws.
		int extraLength1;
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the second required text of the loadAltTiledLayer layout.
	 */
	public static String readAltDebriefing(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// The walk up to the texts is identical to readAltBriefing's, so its offsets apply here
		// too.
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		datainputstream.readByte();
		// One byte per cell is skipped, as loadAltTiledLayer reads one unsigned byte per cell.
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		// The second required text follows the first directly; in the example with a 300-byte
		// first text starting at byte 516, its length sits at bytes 816 and 817.
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		// The second required text is the result.
		String result = new String(secondTextBytes, "UTF-16");
		// The optional sections after it are walked before the close, and a section whose body is
		// cut short throws EOFException, losing the text already decoded.
		int extraLength1;
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the 96 single-byte value entries of the loadAltTiledLayer layout as decimal
	 * strings, in array order rather than file order.
	 */
	public static String[] readAltValues(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		// Only the values array is returned; slotValues is filled in the same pass because its
		// bytes are interleaved with these.
		String[] values = new String[96];
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			// With a 10-byte name, indexes 0 to 61 come from bytes 17 to 78, just after the two
			// dropped bytes.
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		// In the same example the second slot-free stretch, bytes 139 to 171, fills indexes 62 to
		// 94, after bytes 79 to 138 went to the first 60 slot values.
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		// Index 95 comes from byte 212 in the 10-byte-name example, right after the second slot
		// block at bytes 172 to 211.
		values[95] = Integer.toString(datainputstream.read());
		datainputstream.readByte();
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		int extraLength1;
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		// Entries are decimal strings of 0 to 255, or "-1" where the file ended inside the tables;
		// the array is only returned after the whole record has been walked.
		return values;
	}

	/**
	 * Returns the 100 slot value bytes of the loadAltTiledLayer layout, each 0 to 255, in array
	 * order rather than file order.
	 */
	public static int[] readSlotValues(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		// Only slotValues is returned; the values array is filled too, because its blocks sit
		// between the slot blocks and must be consumed to reach them.
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			// With a 10-byte name, slot indexes 0 to 59 come from bytes 79 to 138.
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			// Slot indexes 60 to 99 come from bytes 172 to 211 in the same example, after 33 value
			// bytes have been passed.
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		datainputstream.readByte();
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		int extraLength1;
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		// Each entry holds the read result as an int, 0 to 255, or -1 where the file ended inside
		// the tables.
		return slotValues;
	}

	/**
	 * Returns the first optional section of the loadAltTiledLayer layout, or null when its
	 * length is zero or the file ends before it.
	 */
	public static String readMessage1(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// The walk up to the optional sections repeats readAltMapName's exactly; only the section
		// kept differs between the seven readMessage methods.
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		datainputstream.readByte();
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		// This stays null when the first optional section has no length above zero.
		String result = null;
		int extraLength1;
		// Length bytes 0x00 and 0x00 leave the result null; bytes 0x00 and 0x0A decode the next 10
		// bytes as the result.
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			// The result is set only on this branch; the decoded text is kept as is, with no
			// trimming or check for content.
			result = new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		// The remaining six sections are still walked; a cut-off body there throws EOFException
		// even though this result is already set.
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the second optional section of the loadAltTiledLayer layout, or null when its
	 * length is zero or the file ends before it.
	 */
	public static String readMessage2(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// Up to the optional sections this is the same walk as readMessage1, with the same
		// offsets.
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		datainputstream.readByte();
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		int extraLength1;
		// The first optional section has to be stepped over by its own length before the second
		// section's length can be read; a length of 0 adds no bytes.
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		// This stays null if the second section has length 0, or if the file ends before its
		// length.
		String result = null;
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			// The second section's text is the result; sections three to seven are walked
			// afterwards.
			result = new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the third optional section of the loadAltTiledLayer layout, or null when its
	 * length is zero or the file ends before it.
	 */
	public static String readMessage3(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// Same walk as the other readMessage methods through the required texts.
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		datainputstream.readByte();
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		int extraLength1;
		// Sections one and two are passed by their lengths alone, since only the third is kept.
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		// Null unless the third section has a length above zero.
		String result = null;
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			// For the third section to be found, the two before it must have been walked with
			// exactly their stated lengths.
			result = new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the fourth optional section of the loadAltTiledLayer layout, or null when its
	 * length is zero or the file ends before it.
	 */
	public static String readMessage4(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// The header and tables are walked the same way as in loadAltTiledLayer.
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		datainputstream.readByte();
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		int extraLength1;
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		// Null if the fourth section is empty; with three empty sections before it, its length
		// sits right after six bytes of zero lengths.
		String result = null;
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			// The fourth section is the result; three more sections follow and are still walked.
			result = new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the fifth optional section of the loadAltTiledLayer layout, or null when its
	 * length is zero or the file ends before it.
	 */
	public static String readMessage5(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// The same walk as the other optional-section readers; only the position of the kept
		// section differs.
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		datainputstream.readByte();
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		int extraLength1;
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		// Null unless the fifth section's length is above zero.
		String result = null;
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			// The fifth section is the result; sections six and seven are still read before the
			// close.
			result = new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the sixth optional section of the loadAltTiledLayer layout, or null when its
	 * length is zero or the file ends before it.
	 */
	public static String readMessage6(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// Up to the optional sections, identical to readMessage5.
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		datainputstream.readByte();
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		int extraLength1;
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		// Null unless the sixth section has a length above zero; five sections must be passed to
		// reach its length.
		String result = null;
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			// The sixth section is the result; only the seventh follows.
			result = new String(extraBytes, "UTF-16");
		}
		int extraLength7;
		// The seventh section is still walked, so a cut-off body there throws even after the
		// result is set.
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		fileconnection.close();
		datainputstream.close();
		return result;
	}

	/**
	 * Returns the seventh and last optional section of the loadAltTiledLayer layout, or
	 * null when its length is zero or the file ends before it.
	 */
	public static String readMessage7(String path) throws IOException {
		FileConnection fileconnection = (FileConnection)Connector.open("file:///" + path, Connector.READ_WRITE);
		DataInputStream datainputstream = fileconnection.openDataInputStream();
		datainputstream.read();
		datainputstream.read();
		int nameLength = datainputstream.read();
		byte[] nameBytes = new byte[nameLength];
		for (int k = 0; k < nameLength; k++) {
			nameBytes[k] = datainputstream.readByte();
		}
		// The walk again matches readAltMapName's up to the optional sections.
		new String(nameBytes, "UTF-16");
		byte columns = datainputstream.readByte();
		byte rows = datainputstream.readByte();
		datainputstream.readByte();
		datainputstream.readByte();
		String[] values = new String[96];
		int[] slotValues = new int[100];
		for (int k = 0; k < 62; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 0; k < 60; k++) {
			slotValues[k] = datainputstream.read();
		}
		for (int k = 62; k < 95; k++) {
			values[k] = Integer.toString(datainputstream.read());
		}
		for (int k = 60; k < 100; k++) {
			slotValues[k] = datainputstream.read();
		}
		values[95] = Integer.toString(datainputstream.read());
		datainputstream.readByte();
		datainputstream.skip(columns * rows);
		int firstTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] firstTextBytes = new byte[firstTextLength];
		for (int k = 0; k < firstTextLength; k++) {
			firstTextBytes[k] = datainputstream.readByte();
		}
		new String(firstTextBytes, "UTF-16");
		int secondTextLength = datainputstream.read() << 8 | datainputstream.read();
		byte[] secondTextBytes = new byte[secondTextLength];
		for (int k = 0; k < secondTextLength; k++) {
			secondTextBytes[k] = datainputstream.readByte();
		}
		new String(secondTextBytes, "UTF-16");
		int extraLength1;
		if ((extraLength1 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength1];
			for (int k = 0; k < extraLength1; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength2;
		if ((extraLength2 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength2];
			for (int k = 0; k < extraLength2; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength3;
		if ((extraLength3 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength3];
			for (int k = 0; k < extraLength3; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength4;
		if ((extraLength4 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength4];
			for (int k = 0; k < extraLength4; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength5;
		if ((extraLength5 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength5];
			for (int k = 0; k < extraLength5; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		int extraLength6;
		if ((extraLength6 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength6];
			for (int k = 0; k < extraLength6; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			new String(extraBytes, "UTF-16");
		}
		// Null unless the seventh section has a length above zero; here a missing length at the
		// end of the file is the usual way it stays null.
		String result = null;
		int extraLength7;
		// This is the last field read in the layout; any bytes after it are not examined.
		if ((extraLength7 = datainputstream.read() << 8 | datainputstream.read()) > 0) {
			byte[] extraBytes = new byte[extraLength7];
			for (int k = 0; k < extraLength7; k++) {
				extraBytes[k] = datainputstream.readByte();
			}
			result = new String(extraBytes, "UTF-16");
		}
		// No section follows the seventh, so nothing can throw between decoding the result and the
		// close.
		fileconnection.close();
		datainputstream.close();
		return result;
	}
}
