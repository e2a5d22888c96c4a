/*
 * Wraps an Android MifareClassic connection. The constructor copies the tag's ID, type, sector
 * count, block count and size into fields. The two I/O methods pass calls straight to the tag and
 * turn an IOException into false or null. The tag handle is a static field, so constructing a new
 * Tag redirects the I/O of every existing Tag to the most recently wrapped card.
 */
package com.lantatix.mfc;

import android.nfc.tech.MifareClassic;

import com.lantatix.nfc.IsoForBase;

import java.io.IOException;

/**
 * Holder of the MIFARE tag wrapper BaseMTag.Tag.
 */
public class BaseMTag {
	public static final class Tag {
		private int type, sectorCount, blockcount, size;

		private static MifareClassic nfcTag;

		private IsoForBase.ID id;

		private byte[] block;

		private int leconut;

		private boolean auth;

		/**
		 * The result is also kept in auth, which each call overwrites; an I/O failure counts as
		 * not authenticated.
		 */
		public boolean authenticateSectorWithKeyA(int sectorIndex, byte[] key) {
			try {
				auth = nfcTag.authenticateSectorWithKeyA(sectorIndex, key);
			} catch (IOException e) {
				auth = false;
			}
			return auth;
		}

		public int getBlockCount() {
			return blockcount;
		}

		public IsoForBase.ID getID() {
			return id;
		}

		public int getSectorCount() {
			return sectorCount;
		}

		public int getSize() {
			return size;
		}

		public int getType() {
			return type;
		}

		/**
		 * A failed read returns null rather than throwing, so callers must check for null before
		 * using the bytes.
		 */
		public byte[] readBlock(int blockIndex) {
			try {
				block = nfcTag.readBlock(blockIndex);
			} catch (IOException e) {
				e.printStackTrace();
				block = null;
			}
			return block;
		}

		public Tag(MifareClassic nfctag) {
			Tag.nfcTag = nfctag;
			this.id = new IsoForBase.ID(nfctag.getTag().getId());
			this.type = nfctag.getType();
			this.sectorCount = nfctag.getSectorCount();
			this.blockcount = nfctag.getBlockCount();
			this.size = nfctag.getSize();
		}

	}
}
