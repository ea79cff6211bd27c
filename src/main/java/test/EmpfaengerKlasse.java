/*
 * Receives UDP datagrams on a local port in a background thread, splits each into a rod position
 * with rotation angle and a ball position with a visibility flag, and stores the latest values in
 * fields that the getters read. The constructor binds port 5000, or port 5001 if opening 5000
 * throws, and stores the other port in SendToPort; when both are taken it prints why. run needs the
 * socket the constructor opened and closes it when it ends. The fields are written and read under
 * the object's lock.
 * The getters return new arrays, so callers never change the stored values.
 */
package test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Thread, der per UDP Stab- und Kugeldaten empfängt, deshalb Empfänger
 */
public class EmpfaengerKlasse extends Thread {
	
	//Stabdaten
    private float X=0;	//Jeder Datenpunkt besteht aus X,Y,Z aber momentan sind noch keine Daten hier
    private float Y=0;
    private float Z=0;
    private float D=0;	//gedreht um Winkel
    
    //Kugeldaten, welche von Empfänger emfangen werden
    private float KX=0;
    private float KY=0;
    private float KZ=0;
    private boolean KS=false;
    
    private boolean client =false;		//es wird um 1 versetzte Ports vewendet um gegenseitig zu kommunizieren mit Client
    private DatagramSocket socket=null;	//DatagramSocket zum Empfangen der Informationen
    private InetAddress addr=null;
    /**
     * This is the peer's port: 5001 when this instance holds 5000, and 5000 when it fell back to
     * 5001.
     */
    private int SendToPort=5001;
    
    public int GetSendToPort(){
    	return SendToPort;
    }
    
    
    //Konstruktor
    public EmpfaengerKlasse(){
    	try {
			addr=InetAddress.getByName("localhost");
			try{
				socket = new DatagramSocket(5000); //Port
			}catch (Exception e) {                	//wenn Port belegt, dann wird Port 5001 verwendet
				// Two instances on one host pair up this way: the first binds 5000, and the second
				// binds 5001 and targets 5000.
				SendToPort=5000;
				client =true;
				try{
					socket = new DatagramSocket(5001); //Port
				}catch (Exception f) {
					f.printStackTrace();
				}
			}
        } catch (Exception e1) {
            
        }
    }
    
    //Klasse wird als Thread ausgeführt
    @Override
    public void run(){
    	try {
    		//Pakete sollen 508 bytes groß sein
            byte[] buf = new byte[508];					
            DatagramPacket packet = new DatagramPacket(buf, buf.length, addr, SendToPort); 
            
            String s=null;
            while (true){
                socket.receive(packet); //erhalte die Daten
                // The bytes are decoded with the platform's default charset.
                s = new String(packet.getData(),0,packet.getLength()); //eine Zeile wird eingelesen und fängt mit dem ersten String an von der DatagramPacket
                packet.getAddress();
                
                //Eigener Headersatz, jegliche Information wird in dem Packet gespeichert, und die werden mit "X" getrennt
                //die Informationen werden hier mit split wieder getrennt und einen X,Y,Z Werte zugewiesen
                String[] Teilstring = s.split("X");
                // For example, "1.5X2X0X90X3X4X5Xtrue" yields X=1.5, Y=2, Z=0, D=90, KX=3, KY=4,
                // KZ=5 and KS=true. Fewer than eight parts or a non-numeric part throws; the trace
                // is printed, the rest of that datagram is skipped and receiving goes on.
                try {
                synchronized (this) {
                X=Float.valueOf(Teilstring[0]);
                Y=Float.valueOf(Teilstring[1]);
                Z=Float.valueOf(Teilstring[2]);
                D=Float.valueOf(Teilstring[3]);
                
                KX=Float.valueOf(Teilstring[4]);
                KY=Float.valueOf(Teilstring[5]);
                KZ=Float.valueOf(Teilstring[6]);
                // Boolean.valueOf gives true only for "true" in any letter case and gives false
                // for anything else.
                KS=Boolean.valueOf(Teilstring[7]);
                
                }
                } catch (RuntimeException e) {
                	e.printStackTrace();
                }
                
                //20 ms Pause zwischen den Empfangsvorgängen
                Thread.sleep(20);	
            }
        } catch (Exception e) {
        	
        } finally {
        	if (socket != null)
        		socket.close();
        }
	}
    
    //Methode, welche die aktuelle Position zum erhalt
    //float wird als Array(Vector) zurück gegeben
    public synchronized float[] GetPosition(){
        float[] Pos={X,Y,Z};
        return Pos;
    }
    
  //Methode, welche den aktuellen Drehwinkel zurück gibt
    public synchronized float GetD(){
        return D;
    }
    
    public synchronized float[] GetPositionKugel(){
        float[] PosKu={KX, KY, KZ};
        return PosKu;
    }
    
    public synchronized boolean GetKugelsichtbar(){
    	return KS;
    }
	
}
