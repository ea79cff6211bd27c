/*
 * Sound of the game; GLAusgabe creates one in its field Soundi and calls nothing on it yet.
 */
package test;

public class TschilpTschilp
{
    public TschilpTschilp()
    {
    }
}
