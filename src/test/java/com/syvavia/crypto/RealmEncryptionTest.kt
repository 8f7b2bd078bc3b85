/*
 * Checks RealmEncryption. A fresh realm key is 64 bytes, is not all zeros and differs between
 * calls. It wraps and unwraps unchanged under a PIN-derived key. realmFile reads REALM_1 until
 * REALM_2 is stored.
 */
package com.syvavia.crypto

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmEncryptionTest {

    @Test
    fun aRandomRealmKeyWrapsAndUnwrapsUnderThePinKey() {
        val realmKey = RealmEncryption.initKey()
        assertEquals(64, realmKey.size)
        // A second initKey call giving different bytes shows that each call produces a new key.
        assertFalse(realmKey.contentEquals(ByteArray(64)) || realmKey.contentEquals(RealmEncryption.initKey()))
        val pinKey = PinLock.genKey("123456".toCharArray(), PinLock.DEFAULT_SALT)
        assertArrayEquals(realmKey, RealmEncryption.decryptKey(pinKey, RealmEncryption.encryptKey(pinKey, realmKey)))
    }

    @Test
    fun theRealmFileIsTheFirstUntilAnotherIsStored() {
        val realmFile = RealmEncryption.realmFile(RuntimeEnvironment.getApplication())
        assertEquals(RealmEncryption.REALM_1, realmFile.get())
        realmFile.set(RealmEncryption.REALM_2)
        // A new realmFile handle reads REALM_2, so the value is stored rather than held only in
        // the first handle.
        assertEquals(RealmEncryption.REALM_2, RealmEncryption.realmFile(RuntimeEnvironment.getApplication()).get())
    }
}
