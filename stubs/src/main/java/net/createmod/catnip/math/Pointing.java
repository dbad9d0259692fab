// Stand-in for Catnip's Pointing (the host, not the real library).
package net.createmod.catnip.math;

public enum Pointing { DOWN }
