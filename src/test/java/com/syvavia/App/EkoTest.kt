package com.syvavia.App

import com.syvavia.application.Application
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EkoTest {
    @Test
    fun theManifestsApplicationIsTheAppObject() {
        assertSame(Eko.app(), Application.getInstance())
        assertSame(Eko.get(), Eko.app())
    }
}
