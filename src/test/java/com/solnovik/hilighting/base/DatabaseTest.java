/*
 * Checks that the application's DaoSession writes DeviceInfoBean and GroupInfoBean rows and reads
 * them back from the database, including their int[] information column. It also checks that
 * IntArrayConverter maps arrays to strings and back without confusing an empty array with null.
 */
package com.solnovik.hilighting.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.solnovik.hilighting.db.DeviceInfoBeanDao;
import com.solnovik.hilighting.db.GroupInfoBeanDao;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.GroupInfoBean;

import converter.IntArrayConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.DaoSession;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void applicationSavesAndReadsBackDeviceAndGroupRecords() {
        // Robolectric creates the manifest's application class, so the cast to HLApplication
        // holds.
        HLApplication app = (HLApplication) RuntimeEnvironment.getApplication();
        DaoSession session = app.getDaoSession();

        DeviceInfoBean device = new DeviceInfoBean(null, 11L, 3L, "Desk", "L7160", "1.2", "AA:BB:CC:DD:EE:FF",
                new int[]{1, 0, 1});
        session.getDeviceInfoBeanDao().insert(device);
        GroupInfoBean group = new GroupInfoBean(null, 3L, "Living room", "L7160", "1.2", 2, new int[]{0, 1});
        session.getGroupInfoBeanDao().insert(group);
        // Forget the cached entities so the reads below come from the database.
        session.getDeviceInfoBeanDao().detachAll();
        session.getGroupInfoBeanDao().detachAll();

        DeviceInfoBean readDevice = (DeviceInfoBean) session.getDeviceInfoBeanDao().queryBuilder()
                .where(DeviceInfoBeanDao.Properties.Id.eq(11L)).unique();
        // assertNotSame confirms the detach took effect: the query built a new entity instead of
        // returning the inserted one.
        assertNotSame(device, readDevice);
        assertEquals("Desk", readDevice.getName());
        assertEquals(3L, readDevice.getGroupId());
        assertEquals("AA:BB:CC:DD:EE:FF", readDevice.getMac());
        // The int[] survives the round trip through its string column.
        assertArrayEquals(new int[]{1, 0, 1}, readDevice.getInformation());

        GroupInfoBean readGroup = (GroupInfoBean) session.getGroupInfoBeanDao().queryBuilder()
                .where(GroupInfoBeanDao.Properties.Id.eq(3L)).unique();
        assertEquals("Living room", readGroup.getName());
        assertEquals(2, readGroup.getTotal());
        assertArrayEquals(new int[]{0, 1}, readGroup.getInformation());
    }

    @Test
    public void converterKeepsEmptyAndNullArraysApart() {
        IntArrayConverter converter = new IntArrayConverter();
        // An empty array becomes the empty string and comes back empty, while null stays null both
        // ways, so the two read back differently.
        assertEquals("", converter.convertToDatabaseValue(new int[0]));
        assertArrayEquals(new int[0], converter.convertToEntityProperty(""));
        assertNull(converter.convertToDatabaseValue(null));
        assertNull(converter.convertToEntityProperty(null));
        // A negative value and a three-digit value come back unchanged after a full round trip.
        assertArrayEquals(new int[]{-5, 255}, converter.convertToEntityProperty(converter.convertToDatabaseValue(new int[]{-5, 255})));
    }
}
