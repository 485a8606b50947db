/*
 * Checks that each of the instructions screen's two buttons starts its target screen and finishes
 * the instructions screen, using the shared click helper.
 */
package com.synebex.modmcpe

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstructionsActivityTest {
    @Test
    fun buttonsOpenMainAndDownloadAndFinish() {
        assertClickOpens(InstructionsActivity::class.java, R.id.buttonHome, MainActivity::class.java)
        assertClickOpens(InstructionsActivity::class.java, R.id.buttonToDownload, DownloadActivity::class.java)
    }
}
