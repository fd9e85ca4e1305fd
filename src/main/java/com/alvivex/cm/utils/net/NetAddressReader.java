/*
 * Reads the local host's IP address and the hardware address of the network interface bound to it.
 * The hardware address comes out as uppercase hex bytes, with or without dashes. Each method
 * catches its own exceptions and logs them, so callers get null or a possibly empty string instead
 * of an exception.
 */
package com.alvivex.cm.utils.net;

import com.alvivex.cm.exceptions.SystemException;
import com.alvivex.cm.support.PsRCm;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetAddressReader {
    static private Logger logger = LoggerFactory.getLogger(NetAddressReader.class);
    
    public static final String getLocalIpAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        }catch(Exception e) {
            logger.error(PsRCm.text.invalid_localip.msg(), e);
            // Null is returned when the local host cannot be resolved.
            return null;
        }
    }

    
    /**
     * Reads MAC Address
     * @return The XX-XX-XX-XX-XX-XX format
     */
    public static final String getMacAddress() {
        StringBuffer sb=new StringBuffer();
        try {
            InetAddress addr =InetAddress.getLocalHost();
            NetworkInterface ni=NetworkInterface.getByInetAddress(addr);
            byte[] maca=ni.getHardwareAddress();
            // If no interface matches the address or it reports no hardware address, the exception
            // is caught below and an empty string is returned. For example, bytes 0x00, 0x1A, -1
            // format as "00-1A-FF", because %02X prints a negative byte as unsigned.
            for(int k=0;k<maca.length;k++){
                sb.append(String.format("%02X%s", maca[k], (k<maca.length-1)?"-":""));
            }
        }catch(Exception e) {
            logger.error(PsRCm.text.invalid_mac_addr.msg(), e.getMessage());
        }
       
        return sb.toString();
    }
    
    
    
    /**
     * Reads MAC Address
     * @return The XXXXXXXXXXXX format
     */
    public static final String getMacAddressWithoutDash() {
        StringBuffer sb=new StringBuffer();
        try {
            InetAddress addr =InetAddress.getLocalHost();
            NetworkInterface ni=NetworkInterface.getByInetAddress(addr);
            byte[] maca=ni.getHardwareAddress();
            // A missing hardware address becomes a SystemException here, which the catch below
            // logs, leaving the result empty.
            if(maca == null) {
                throw new SystemException(PsRCm.text.invalid_mac_addr);
            }
            for(int k=0;k<maca.length;k++){
                sb.append(String.format("%02X", maca[k]));
            }
        }catch(Exception e) {
            logger.error(e.getMessage());
        }
       
        return sb.toString();
    }
}
