package com.evvodex.tunedealer2.MyKadReaderHelper.Entity;

/**
 * Command APDUs of the MyKad JPN applet. After the applet is selected, a field is read with three
 * commands: LENGTH sets the length of the next read, OFFSET picks the file, offset and length of
 * the field, READ returns the field's bytes followed by the status word. Numbers inside the
 * commands are little-endian.
 */
public class APDU {

    // SELECT by AID A0 00 00 00 74 4A 50 4E 00 10 (JPN)
    public byte[] SELECT_JPN = {0x00, (byte) 0xA4, 0x04, 0x00, 0x0A,
            (byte) 0xA0, 0x00, 0x00, 0x00, 0x74, 0x4A, 0x50, 0x4E, 0x00, 0x10};

    public byte[] GET_RESPONSE = {0x00, (byte) 0xC0, 0x00, 0x00, 0x05};

    private static final int JPN_1_1 = 1; // personal data
    private static final int JPN_1_4 = 4; // address

    /**
     * The commands reading one field of a JPN file.
     */
    public abstract class Field {
        public final byte[] LENGTH;
        public final byte[] OFFSET;
        public final byte[] READ;

        Field(int file, int offset, int length) {
            LENGTH = new byte[]{(byte) 0xC8, 0x32, 0x00, 0x00, 0x05, 0x08, 0x00, 0x00,
                    (byte) length, (byte) (length >> 8)};
            OFFSET = new byte[]{(byte) 0xCC, 0x00, 0x00, 0x00, 0x08,
                    (byte) file, (byte) (file >> 8), 0x01, 0x00,
                    (byte) offset, (byte) (offset >> 8),
                    (byte) length, (byte) (length >> 8)};
            READ = new byte[]{(byte) 0xCC, 0x06, 0x00, 0x00, (byte) length};
        }
    }

    public class OriginalName extends Field {
        public OriginalName() {
            super(JPN_1_1, 0x03, 150);
        }
    }

    public class IDNumber extends Field {
        public IDNumber() {
            super(JPN_1_1, 0x111, 13);
        }
    }

    public class Gender extends Field {
        public Gender() {
            super(JPN_1_1, 0x11E, 1);
        }
    }

    // 4 bytes BCD, yyyyMMdd
    public class BirthDate extends Field {
        public BirthDate() {
            super(JPN_1_1, 0x127, 4);
        }
    }

    public class Address1 extends Field {
        public Address1() {
            super(JPN_1_4, 0x03, 30);
        }
    }

    public class Address2 extends Field {
        public Address2() {
            super(JPN_1_4, 0x21, 30);
        }
    }

    public class Address3 extends Field {
        public Address3() {
            super(JPN_1_4, 0x3F, 30);
        }
    }

    // 3 bytes BCD, five digits and a filler nibble
    public class Postcode extends Field {
        public Postcode() {
            super(JPN_1_4, 0x5D, 3);
        }
    }

    public class City extends Field {
        public City() {
            super(JPN_1_4, 0x60, 25);
        }
    }

    public class State extends Field {
        public State() {
            super(JPN_1_4, 0x79, 30);
        }
    }
}
