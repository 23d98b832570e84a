/*
 * Typed resource value made of a size, a reserved short, a data type code and the data itself.
 * Only the data and type have getters. toString lists all four fields for logging.
 */
package welvatix;

public class ResValue {
    private int size;
    private short res0;
    private short dataType;
    private ResValueData data;

    public ResValueData getData() {
        return data;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setData(ResValueData data) {
        this.data = data;
    }

    public void setDataType(short dataType) {
        this.dataType = dataType;
    }

    public short getDataType() {
        return dataType;
    }

    public void setRes0(short res0) {
        this.res0 = res0;
    }

    @Override
    public String toString() {
        return "ResValue{" +
                "size=" + size +
                ", res0=" + res0 +
                ", dataType=" + dataType +
                ", data=" + data +
                '}';
    }
}
