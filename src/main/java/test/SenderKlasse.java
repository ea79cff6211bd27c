/*
 * Sends the current ship and ball state as UDP datagrams to localhost, on port 5001 by default,
 * about every 20 ms from its own thread. Callers update the values with SetKoords while run reads
 * them on each pass, both under the object's lock, so each datagram carries the latest state of
 * one SetKoords call. The port is read only once, when run builds the packet, so SetSendToPort
 * only takes effect if called before start.
 */
package test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// Basis-Klasse - erbt von Thread

public class SenderKlasse extends Thread
{
    
    // Zu sendende Schiffs- und Kugeldaten
    private float X       = 0;
    private float Y       = 0;
    private float Z       = 0;
    private float D       = 0;
    
    private float KX       = 0;
    private float KY       = 0;    
    private float KZ       = 0;
    private boolean KS       = false;
    
    // Netzwerk-bezogene Variablen
    private boolean client = false;
    private DatagramSocket socket = null;
    private InetAddress addr      = null;
    
    private int SendToPort=5001;
    
    public synchronized void SetKoords(  float XS
                          , float YS
                          , float ZS
                          , float DS
                          , float KXS
                          , float KYS    
                          , float KZS
                          , boolean KSS)
    {
        X=XS;
        Y=YS;
        Z=ZS;
        D=DS;
        
        KX = KXS;
        KY = KYS; 
        KZ = KZS;
        KS = KSS;
    }
    
    
    public void SetSendToPort(int Port)
    {
        SendToPort=Port;
    }
    
    public SenderKlasse() 
    {
        try
        {
            // Nutzt Paket als CLIENT
                addr = InetAddress.getByName("localhost");
                
                  try 
                  {
                      socket = new DatagramSocket();
                  }catch(Exception e){}
        }catch(Exception e){}
    }
 
    public void run() 
    {
        try
        {
            socket.getLocalPort();
            DatagramPacket packet;    
            // The packet is built once with a one-byte placeholder; setData swaps in the new
            // buffer and its length on each pass.
            packet = new DatagramPacket(
                                                          new byte[1], 
                                                          1, 
                                                          addr, 
                                                          SendToPort );
                  
            while(true)
            {
                // Pakete vorbereiten
                 String str;
                 synchronized (this)
                 {
                 str =
                 String.valueOf(X) 
                             + "X" 
                             + String.valueOf(Y)
                             + "X"
                             + String.valueOf(Z)
                             + "X"
                             + String.valueOf(D);
               
                 // Fields are joined with the letter X, which never appears in the string form of
                 // a float or boolean. For example, the order X, Y, Z, D, KX, KY, KZ, KS can give
                 // "1.5X0.0X-2.0X90.0X1.5X1.0X-2.0Xtrue".
                 str= str+  "X"
                        + String.valueOf(KX)
                        + "X"
                        + String.valueOf(KY)
                        + "X"
                        + String.valueOf(KZ)
                        + "X"
                        + String.valueOf(KS);
                 }

                byte buf[] = str.getBytes();
                packet.setData(buf);
                
                // Paket senden
                    socket.send(packet);
                // Each datagram is followed by a 20 ms pause. Any exception, such as a failed send
                // or an interrupt, ends the loop and the thread and closes the socket.
                sleep(20);
            }
        }catch(Exception e){}
        finally
        {
            if (socket != null)
                socket.close();
        }
    }
}
