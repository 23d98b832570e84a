package lib.common.base.net;

import com.seltalia.library.net.neterror.ErrorResumeFunc;

public class NetErrorUtils {

    /** The HTTP status or library code that an error of a request stands for. */
    public static int getErrorCode(Throwable e) {
        return ErrorResumeFunc.handle(e).getCode();
    }
}
