/*
 * Two receivers and senders paired as GLAusgabe.init pairs them, in one JVM as two copies of the
 * game would be on one machine.
 */
package test;

import static org.junit.Assert.*;

import org.junit.Test;

public class NetzTest
{
    @Test
    public void zweiKopienTauschenSchiffUndKugelAus() throws Exception
    {
        EmpfaengerKlasse ek1 = new EmpfaengerKlasse();
        EmpfaengerKlasse ek2 = new EmpfaengerKlasse();
        // the second finds 5000 taken, receives on 5001 and sends to 5000
        assertEquals(5001, ek1.GetSendToPort());
        assertEquals(5000, ek2.GetSendToPort());

        SenderKlasse sk1 = new SenderKlasse();
        sk1.SetSendToPort(ek1.GetSendToPort());
        SenderKlasse sk2 = new SenderKlasse();
        sk2.SetSendToPort(ek2.GetSendToPort());
        ek1.start();
        ek2.start();
        sk1.start();
        sk2.start();
        sk1.SetKoords(1.5f, 0, -2, 90, 3, 4, 5, true);
        sk2.SetKoords(7, 1, 8, 45, -1, -2, -3, false);

        long ende = System.currentTimeMillis() + 10000;
        while ((ek2.GetD() != 90 || ek1.GetD() != 45) && System.currentTimeMillis() < ende)
            Thread.sleep(10);
        assertArrayEquals(new float[] {1.5f, 0, -2}, ek2.GetPosition(), 0);
        assertEquals(90, ek2.GetD(), 0);
        assertArrayEquals(new float[] {3, 4, 5}, ek2.GetPositionKugel(), 0);
        assertTrue(ek2.GetKugelsichtbar());
        assertArrayEquals(new float[] {7, 1, 8}, ek1.GetPosition(), 0);
        assertEquals(45, ek1.GetD(), 0);
        assertArrayEquals(new float[] {-1, -2, -3}, ek1.GetPositionKugel(), 0);
        assertFalse(ek1.GetKugelsichtbar());
    }
}
