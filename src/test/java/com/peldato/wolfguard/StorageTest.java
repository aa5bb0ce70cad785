/*
 * Exercises MODEL_DB through two DBUtil classes with matching APIs. The tests store a model row,
 * then add, update and delete users in that model's table. The queries fill in the object passed
 * to them. The second test shows that both classes read and write one database file.
 */
package com.peldato.wolfguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peldato.wolfguard.dataUtil.DBUtil;
import com.peldato.wolfguard.dataUtil.ModelInfo;
import com.peldato.wolfguard.dataUtil.UserInfo;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * MODEL_DB's model rows and per-model user tables, through the app's DBUtil and through the other
 * version's.
 */
public class StorageTest extends AppTest {

	@Test
	public void modelsAndUsersAreStoredAndRead() {
		DBUtil db = db();
		// A model with no row comes back with a null phone rather than as null.
		assertNull(db.queryModel(new ModelInfo("M2E")).getModelPhone());
		// updateModel on an absent model creates the row, as the next read shows.
		db.updateModel(new ModelInfo("M2E", "555", "1234", null));
		assertEquals("555 1234", db.queryModel(new ModelInfo("M2E")).getModelPhone() + " "
				+ db.queryModel(new ModelInfo("M2E")).getModelCodeS());

		db.insertUser(new UserInfo("M2E", "555", "1234", null));
		db.insertUser(new UserInfo("M2E", "556", "5678", null));
		// User ids are assigned from 1 in insert order, so the second insert is id 2 and this
		// update changes it.
		db.updateUser(new UserInfo("M2E", "2", "557", "9999", "C"));
		assertEquals("557 9999 C", db.queryUser(new UserInfo("M2E", "2")).getUserPhone() + " "
				+ db.queryUser(new UserInfo("M2E", "2")).getUserlCodeS() + " " + db.queryUser(new UserInfo("M2E", "2")).getUserlCodeC());
		db.deleteUser(new UserInfo("M2E", "1"));
		// A user id with no row leaves the object as it was
		assertNull(db.queryUser(new UserInfo("M2E", "1")).getUserPhone());
		// After deleting id 1 only user 2 remains in the M2E table.
		assertEquals(1, db.queryModelList(new UserInfo("M2E")).size());
		// Each list entry maps lowercase column names to strings. The TreeMap sorts the keys so
		// the printed order is fixed.
		assertEquals("{usercodec=C, usercodes=9999, userid=2, userphone=557}",
				new TreeMap<String, String>(db.queryModelList(new UserInfo("M2E")).get(0)).toString());
	}

	@Test
	public void theOtherVersionStoresTheSameWay() {
		// This DBUtil is built directly from the Robolectric application context.
		com.peldato.dataUtil.DBUtil db = new com.peldato.dataUtil.DBUtil(RuntimeEnvironment.getApplication());
		assertNull(db.queryModel(new com.peldato.dataUtil.ModelInfo("M2K")).getModelPhone());
		db.updateModel(new com.peldato.dataUtil.ModelInfo("M2K", "555", "1234", null));
		assertEquals("1234", db.queryModel(new com.peldato.dataUtil.ModelInfo("M2K")).getModelCodeS());
		db.insertUser(new com.peldato.dataUtil.UserInfo("M2K", "555", "1234", null));
		// The first user in the M2K table gets id 1, so this update hits it.
		db.updateUser(new com.peldato.dataUtil.UserInfo("M2K", "1", "556", "4321", null));
		assertEquals("556", db.queryUser(new com.peldato.dataUtil.UserInfo("M2K", "1")).getUserPhone());
		db.deleteUser(new com.peldato.dataUtil.UserInfo("M2K", "1"));
		assertNull(db.queryUser(new com.peldato.dataUtil.UserInfo("M2K", "1")).getUserPhone());
		// Deleting the only user leaves the list empty.
		assertEquals(0, db.queryModelList(new com.peldato.dataUtil.UserInfo("M2K")).size());
		// Both versions open the same database
		assertEquals("555", db().queryModel(new ModelInfo("M2K")).getModelPhone());
	}
}
