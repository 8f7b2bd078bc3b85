/*
 * Tests the KMS singleton. Initializing twice keeps the same 32-byte KEK. Each id maps to one DEK
 * that survives clearCache and differs from other ids' DEKs and from the MEK. Without a stored
 * KEK, a new id gets no DEK. The image cipher decrypts what it encrypts.
 */
package com.syvavia.crypto.kms

import com.syvavia.eko.Utils.RealmUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class KMSTest {
    private val kms = KMS.get()

    @Test
    fun aSecondInitializeKeepsTheKekAndEachIdKeepsItsDek() {
        KMS.initialize(RuntimeEnvironment.getApplication())
        // Clearing the cache after each initialize keeps the KEK comparison from resting only on a
        // cached value.
        kms.clearCache()
        val kek = kms.kek
        KMS.initialize(RuntimeEnvironment.getApplication())
        kms.clearCache()
        assertArrayEquals(kek, kms.kek)
        assertEquals(32, kek.size)

        val dek = kms.getDek("thread-1")
        assertFalse(dek.contentEquals(KMS.getMek()))
        assertArrayEquals(dek, kms.getDek("thread-1"))
        // The same DEK after clearCache shows that it is kept beyond the cache.
        kms.clearCache()
        assertArrayEquals(dek, kms.getDek("thread-1"))
        assertFalse(dek.contentEquals(kms.getDek("thread-2")))

        // With no KEK stored, a new id gets no key, not one that a later lookup would not give again.
        RealmUtil.executeTransaction(KMS.getRealmConfig()) { it.delete(KEK::class.java) }
        kms.clearCache()
        assertNull(kms.getDek("thread-3"))
    }

    @Test
    fun theImageCipherDecryptsWhatItEncrypts() {
        val key = kms.getDek("image")
        // 100 bytes counting 0 to 99 serve as the plaintext.
        val image = ByteArray(100) { it.toByte() }
        val encrypted = KMS.getImageCipher(Cipher.ENCRYPT_MODE, key).doFinal(image)
        assertFalse(encrypted.contentEquals(image))
        assertArrayEquals(image, KMS.getImageCipher(Cipher.DECRYPT_MODE, key).doFinal(encrypted))
    }
}
