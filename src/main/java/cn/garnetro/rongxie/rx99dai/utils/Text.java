/*
 * Prints the result of running one embedded block of encoded text through the `decrypt` method
 * that `RetrofitUtils.getInstance()` returns. Control runs in a straight line: the text is built
 * as a constant, an instance is fetched from `RetrofitUtils`, the text is decrypted, and the
 * result goes to standard output with a fixed prefix. There are no fields, no shared state and no
 * loops, so each call does the same work from scratch.
 */
package cn.garnetro.rongxie.rx99dai.utils;

import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;

/**
 * Only static code lives here, so callers use `Text.printDecrypted(...)` directly and never need
 * an instance. The class has no state, so calls from several threads do not touch anything shared
 * inside it. Anything shared comes from whatever `RetrofitUtils.getInstance()` hands back.
 */
public class Text {
    /**
     * Writes the decrypted form of the embedded text to `System.out` and returns nothing. The
     * caller gets no value back, so the output stream is the only place the result appears. The
     * `args` parameter gives the method the shape of a program entry point, but the body does not
     * read it. Any exception raised by `getInstance()` or `decrypt` passes straight out to the
     * caller, because the method has no `try` block.
     */
    public static void printDecrypted(String[] args) {
        // The quoted pieces joined with `+` are all literals, so Java treats the whole thing as
        // one constant expression and no concatenation happens at run time. Every piece except the
        // last ends in `\n`, so the single string handed to `decrypt` has a line break after each
        // of those segments. When editing, keep both the characters and those line breaks exactly
        // as they are. Adding, dropping or re-wrapping even one piece changes the input that
        // `decrypt` receives. Nothing here checks the value first: it goes to `decrypt` unchanged
        // and unvalidated.
        String s="zWzy1vGLmKuSBrO+/lkHy2WvtD5m8phK2q/SpciPdl9pQzx1nQHouGccrwXfmCehxDIA4DwKZyMU\n" +
                "bI6YzoDbeDHdlPkFzUovdPIPOdgM1KJGmCmfkCKwSi2xveNiRu17g6YtsVvP9YHPZVDFP+k0h79D\n" +
                "qG5EAQS9NAuVu5R0QxzCRNuF92byyFApouM2Sg230WOINLzy+DyHXuBUXBkKSrYsF6OFxB2Eo+Rf\n" +
                "7tvjipdq0Fu72U9neSZ1TTPYDBaJiUye2ONORwPXCq8wRiRRFtiqHPJIOJ7N/D02KiGq9DOto18Q\n" +
                "dA9SaztW5uFjFQ66GeRK08mWVXt8aanad3ktkmr/aNwRmFe361EgEE4E+mx1YicMhkeQhV7Si3A9\n" +
                "xiJv6mB1b88kqEIe5PBX8UbzibytljyYRL+1pklVxNsIcRcl+oAlP6UQTzFyGv20Kkvh4t3Rv8Dd\n" +
                "mOSE/JhGYJYsHhLJ3W1TZBqOx/OvddCREdMAd9UWiDbGhDEk2MjthTh4Ddm3LWNuPv27GTu3viuS\n" +
                "FR2YG7CH2cvDnSeG8t1tVw1AKmo86GRkgfDuivr4Cmf+sCAoJm9myONvTPHZim9kawQCALvnwNsh\n" +
                "YNHeRnqCDHKTbXoJosMB5s+lbmHtXOJXC94wKqePM0WbuCdhyrcD0Vj4V1CbOpL6kIdQHSNnV+VZ\n" +
                "/fQSsMEyEZeLNw8IoDbHiFxJ+PMzYvLoEkQTmNbXlY49qhxrRQkMxRNbJ9Q/6tfXNFOcP4/1nWrf\n" +
                "e5cLNeePeHZa2E9/zFjsK8gAC6bd2A6eyLPBNPXMKson1ZivaKz6pHtoJqdK978IXewd5JRrc0nt\n" +
                "MQff2xEHOkD/B5hK9WjZP/EamAcIldL7oTjQ2u2EG2KQ9AquvIw3p4esIX90SuvZz23e/HW9CfPT\n" +
                "Ehm8hwKk+iTsiUjoCI9YmhmZBqmkcO42SOX9+2ji8Pr11S7wmmlfX/ob7SjfOiBax1fdTXGjOyzQ\n" +
                "AEgcyloUFRBSV3MGyGz6PCX53WQICCJTqQmBijEoTpUpplfGEpEMqDyyhjP1gSQitr8+KjQHhbBg\n" +
                "PBGvnRgQQ8Mm0/gPjZT3I8C8+d9dI9V+yDDLEiuvN2z3w6EUA56aswXsNrBRedQZCe8jgJq06rke\n" +
                "x5xrM5tHRzVCg5V1VNjKYVY6Ap/+W+uJb1GVqVw+umn5Z50y3+fa9wcrvunrydLaSvjJ//7rfzgP\n" +
                "PXBpbgv908plufFtJ5ZxQ9xjS/xGyJWDYUMpbSJbgrqdzkg5Md7Q/30oBAFUyGd3V+XshYEOX7Ms\n" +
                "f9T3vGF3V0D3HYeRIRcGv+oNl3xZtL9LWJG2jfHQXvGpIibwEhKjfecZ87MwIKp0Xtx0rDupLysU\n" +
                "PROZewBP0WJnyE8CwlV9j4Lv/eO2V1DExtdW1h4xBTCaIJCd+rv8EvPNBbmvkcu2cfxiI6K4PrR+\n" +
                "5mpUzAdrt2SPFpYPJ91hCVDg6s6WjMWYwzUGv6btmdLus8pF758WClz7qPU7keJucqDdDbnL/lEf\n" +
                "cc5VbeHuq75iKVIqtkKZUUw1GYelqgaIMnEcB9Ex0RyXHK6vmwJNN/og3T08d9LIooMb3BAkB/Ff\n" +
                "t1xvVGgU2e2vSZ/xT5XYSBR4n2F9wYKk7EaBGwzHpwLhqf3LSFMNOniCeNlxk79CcrJk8iZXi2vD\n" +
                "vJzMRz/Vwxg/3L6GlTlY29P3JshJSi5nqECk3WCCH5iK0WghtQ0EoE1ENaepKAms5yHKaIRscV9c\n" +
                "oJp8a0l0Sv964H+wDtjx9/P9/rT8wFPD2g4G1rlj+WW8ETdT8/FYh1xH2MhYz17WoZHy5M+DVEAX\n" +
                "Cj9CN/SywrNWbyUGCSWYA2JCTS+pqD9G1zy516q0Elgd9TcGF4OseeRFY5CHkGeJU0Y1GlSmblNI\n" +
                "yvn5YJbhmRPQz3K8HkMgEogpfMzS3J8EMvv2xe4GiYEsSlxtUFGx3FqAcSq0QaVmX1lAGkImjjNU\n" +
                "aeO2c+UYqM5QJx6o/VbK7Av1QfrFnMgXQUkoYCfGD3zPMiVlDYBEnGtgs8FvlH+NhW+Yp/HIcI9e\n" +
                "DZ0I84u4HDSTwHP/bhzHS6HRXnxE0DJzjCgxEM6T+g4LM6rje1N3b8LKqI916INQBhMBQtj/vyIi\n" +
                "KhMw1lup+3WY0RTqIakljjRISc3w/HgiWBsD7HT4p79kvv3whENwPHc/zf77bHo9tOgbgAM1yNpT\n" +
                "CRfwwoMx24djxYOxkPYikCzmvGv6bzWaDEXkj0pwYnjA3PhmZCM1XnS6MsxI5pY6aP18bzn4zLOV\n" +
                "QJC9Dg3MIVA0iCfqT3zy8o0ReetXnqwkVyNyd5OD/ZPlgRSLQS7EkUo74QHsC4VP50sbdZLtImA0\n" +
                "YyRjXfSCO3W5r5vNKkTrFOncPKnnLkdDEWEaxU+7k2KaRRMM4SrHlMa7o0eM3QIcy5Uj9yq4xl6M\n" +
                "rZyWL6Eh53tYodwUkg6RjQGAJeKluNR0bm07bMjnpq8TQqOfk6uIoWE44RY2irYkFYhtTCuA/Hqr\n" +
                "76M+87+bHWD7BZkm3Dnxp5xqAT9Ef9ajFrqdhGijPRu3xlaVAUTdv3cZzXXs7p1YshnPIVXrZ36y\n" +
                "II5KHiyR5v6YGTw4U2ffDmN/E6BB9Emkz34I2YOBnq4EPsnJ8WNZhULLr/c3K4ONkALCn8kZg0bQ\n" +
                "lEZ1qXa8+JQABhYiDmWhB9IeOLrPtPnamdpG/406YIMi8lMY0stZv+ZQLSiSMIdAfVv8d1zeNgPR\n" +
                "mUEveHSdhd9fjtJ5JnN1oLkoamzxBvU9Jd77cOFVbX+Vctml3vlRSe/qve8Yv3Lu3+nQXE2tg/s5\n" +
                "lOXBSIzE6jNMZhUBTtnmo/JNihfZX2rVg9y9vqaMivVKyupxN/s5bgVRD5/Y+fFn5vPVFl7v72Fn\n" +
                "rqIApJ1apnah1eIb61uSpkFLk8sP8y4wGZTakhZjVolv5SwtPlpoa+oyt/bbdWZ9TQ/OX4XYoK3p\n" +
                "HIj7+kl3HA+MyscVeeeYDFosfGt86vhd/n4Ul9h/Cgq3FR7eg6ib14EPWzzWMyS9FUqc9GAEBR56\n" +
                "XqCnaPPtQb1QKPj7sxfAZY3kdaqKwd4Zo9TDGXgu9e66V+ojhWP6N+HJreuCm6HokpQexsqDXDPw\n" +
                "GPS+w4+72NUjFpcmKlBfNddFmIoKB7n2nC+sz+3oLUaAwNJObwMgyPR9F96OBr8JQ8dQKyDC+GjF\n" +
                "QZ3i4HALNg/KmmM1/vzPOfbdxk3Zd+Qqjp7l3ipnNudktJREpq+l1bNkb3UYcRIZv4qJGJz7SxzG\n" +
                "9zEaESui0NeUMWKYUJW9OYlspgJ4OFZ3kdop/N1l4CCPMJFrgbZrBCHOG/vOss6cmiKJRrB84u/f\n" +
                "k0vxZD6KtSVcecVVq/7UxK4+T32sefO5JjXey9Yu5bqh7kWRGd7TUduZDtcb2/iGp4YTLUE/YS7y\n" +
                "+/YKFQVVJOrKMS0pplQ2WQqCKjjHTeCYtKZlLpPiy93TC8DGc3GqimA/pM2V3QU+8jUyfplQb2jk\n" +
                "naXumZBHKsw+tquR1K1/mc1j0EHZe8UMlLYXIpuwOwG6CXw7XoqhV9Z2JjHIt9AWxMLa4cZeWRKT\n" +
                "67Lcoe+IKk9zegX9VgXbIrO744dVnH+756Vsj7222UKemF4eiXlLqa8rQmX/ZO2G43GOiyMG4YNF\n" +
                "yhMPJLwP6Utw/O/d1CpYdrvOABbAljaqktMRtZnJ0n1MW8RSYqNNaCNk+f5iSdFd7prhddHYow2j\n" +
                "YjWjJqXUDllaLvWfXowKpOFZuVHC2WkOhANCSFvNCgFwrFtzM9AxnUfI9vIZqeDeRbiyn5+KpFyZ\n" +
                "d4WXJpANU73bspHabKfU64snsWe2hisZHW37vRgp5LKjuf9V/P328PlRYRDQAh6/VXylbgWIXG5h\n" +
                "oNOgQlCzlM8+2XopJ6hbTWjrVLh/GwOE8QH2VL//KaOz/R6bArVO2jm8UAJPNog6jMrVz6Gg6W4g\n" +
                "rMZrQrISsA8Myw44DnXPWHHN1ZmONpU6KGa/gR5r7k9ufWB2mBCtFhYnY+hBmsN01OuoiBajkGFv\n" +
                "8SSrfUP+qejM57VOZ0gk3cfGEOZeVsjeV4iHhsi7nBGexaPiCOt7gMdi4Dp8Gh7iKDh0vFvpc62V\n" +
                "0CCozO74Chldi4uZf9Rz5RRNsL6eKb2xLhjqrbb4mqAjOeYwRjRfgTUPtriwpNUcur0Yo53VDh1Y\n" +
                "B0RfotSsQ1sOmRyS2RDZSRsgIoCB7L63bKqh5a6OhuLzzcov6ywdDULSgyoqKK7MUaduIdwDGb7I\n" +
                "faDtWCxd6R74YAKL4zRGDiU3jJbY47Vvh1CIur1UjyXXvyhow6nKG8GQHgySPCy5/eAyAW79I/6z\n" +
                "yaN5mHO8q78hdxt+y4Gpfr2OJ08V344NedzvSySCTWoeV5tEDY5jnYSD7DsUm1PgTWayu9zcSSGO\n" +
                "tGlPX598Yajvz2GwXUZWr4eN4eMNZlQoJrGDMwZ9cbZIGl3dMcACWH8ShROZ5bfNa05vXdb0qRze\n" +
                "P44YtvMkaSoUyqxaGSyCGeCY3u6g/1VgvtxwqEDzOTuFcCJFo5VquC5CgIdrxu4OlOKjH1+M0a6b\n" +
                "oQ4ul9lhej9hfTKKhKonlghdaazo1HSC6QCAEcbB2PyL8guJI+NblHlEGG2ypwr4FG/R+G+is63h\n" +
                "2Qhg3JbL7KxjJSQap7+o4ytxDd2S48LLm9Av73WFHDChPfCGOaP+x37q1vPRebyAzxygQhPZ/38O\n" +
                "14VlHRWU8lT720VS90opvxBjoy2SsvCGYowwjUFe49u3M8uSB5LkqOc5UxBK2kxhbsYFFodAmSgQ\n" +
                "B/ppgexkd2T0WTNOTNI/DUcmx8dkggPpvPd0I0enx1f911ndS4Ze16BnSb3jzEsMlJuQoEJuQZvG\n" +
                "Tsx6wZ4a67SVwSfx+o107TruLN/tjBdUm7HwFloW+JGmHNRYSSBeFIlAZSitjMK/H8KVXx36bFGD\n" +
                "5qcI0S20mbEAQKUVbznyLc0FWu8MDCZjc53LCXAsdHXcjN/IKO2zjWc01bvzx9kNeDWce3/M3s37\n" +
                "ZqZpKuupiPSj8xVfc5nl7dzSlYDclO9qwQiFwgEmPCcru/Ljt9tY9BZCpTyIEB6o8UR35C9yEJga\n" +
                "Kt3L4+UNy2Q+8H0b12q3FnagiQxwDyvn0nNBWU+WUEARDmgPRL1+xM/LDuzA0sE82grSlvuQdzG5\n" +
                "CGkAfM8sNNvf5epqSAPCKXZFbTCO163Byk6X0XJCMc90gUN5/LtIeHIjkpJG+Gh3a/R21Uc0rspF\n" +
                "8ERI7qFJ7JaV3LA40jBaKHJBPXRhK7RzCvKa1DjrFQ4TvhdXrgn9jlkdZaxLhy7Rx3u8muepyjSN\n" +
                "zSfJRBkh+PgOEj687i+ALtOFuDwci/kX8wQTjGt8znkMHxsW/8igmu9V+y/800brokdIcwOOxEDd\n" +
                "Lhfc+zlj7g6RC77lxk2tpQwdpNRTLucifsyzdPmo5te+RANSTLYOHGISrW4P6M27kizuZI79saW9\n" +
                "t46JZeChmIcMpmgfXOHXZcFACl98IVRjqZLq9z8dSoa4Nbob2BeWTLVETx0uXCWIOQb8UbPrsApD\n" +
                "Z8My/SRrveuNUEVja5rx4cMcHM5lAhOQ+KZkYnxZ4ZGBbDGSzcKgWqv2vzsOp4CtXStHFjfrlzIu\n" +
                "SuisCFZgxIDUd/gLpwh5B/HyHAIAjq2GX0tRBVHSRXR/s3m7tB6t5rxfCwDbn8nGonWa1ISZ+sRq\n" +
                "KDxbuCUav8/bio1+G45IVWxT0encH/usx0FIzJgkbnXAdNBAhPdxkziLTKxQsSRID3ZZx6gChfkI\n" +
                "lJxLxs+RvJTUow1H+dF8BSEA8CGqIrlP4ZPd//5bitlfQxl9/B7PHbsonLjbPc26KkwVUxUUAQkB\n" +
                "8l/gmXBCaTVB1tqHZITZy9VfIa5HqhfvugP9XV8wQzQQOxNBOEErt4KelOtojplwrQwNrL5aPuIN\n" +
                "TzatniVxbm4QM8BvECguL/lCwg8BzjZOGP1aPr0mHea/DJ7syWI2+QV2FXSONJ8O4+uqUPDZfKny\n" +
                "bERA5y1cnIR0WI5BEmHV7WeLqoeFP6wMrsk79IWZxdbDoJsG0xEAdUCVn0lBg3ZSHQWdGAlvKanM\n" +
                "ovXuIFUojUz3f2fRhtCjJhS/RH9H0xc7ZSPlfX5il52ARLM1ab/bgVWPpQWcLIePkBcT4QF3qtEK\n" +
                "7kCTtUa51Al5MDU/q3I8LUaY9xUlYqgdu7SUbyLnpUR8z8pGR6nb5TYc6DobhsqL+tPDME3LOPJo\n" +
                "IccJVxAYPbqyqkbDLkngzDyF5D8WBnyTw53UH7q7HywkrRcQ9MT7Kud8hnHfQbj+iMCho9rZiUGh\n" +
                "Jv55n57DRPm/1HP2pQObjJfIi2Ko1WHU8B97MwHTgfIk0WSjSVFbza3S7+ipRjokDOJGexHYe2ns\n" +
                "d7VZ/q1pwJZ9XUEklHMmmzcuwo/tPrbyDuGBrrPYEp1IvuDXmnMCs9GNZF6EQonlal3e+VZaFNy6\n" +
                "83+pqWkVWB4iJtnCtFeDgMCmesM5fVJVMi41Dh//z8++lfP2Qvv9gGHRiw8zYUVq4KO490R08e2B\n" +
                "dOErf13DSjlp1gqjwVP2zqJr1TDODQocqDDlhSLzIqNGOXNCEG8kweoR1ezZs+Zac63m0SbUWyL9\n" +
                "Xz4peK9RL92dL1jSfW8FYu2z13okKOAyY3tDN8F7WPFVYKm8jyxeLPndFhNMm+gby+b5aDV+Nbvc\n" +
                "Y6wDNPPgVUuPH+8VuL4FrpM16XPoOa/Cach/NlUNtB9R56hUaj2ADs9wiQYRO4en+oEIlrtaw59L\n" +
                "Zcb9we8mmmH6Ttmu5f7sbLar0z+YkDEqjyJz0m7SMQhg9gcE6gdDuF8N4T+CRcPeYvik6kkXRfpo\n" +
                "RRM0EcGMIQrotnx1CNGyUUtdiN57W84fzGtN9AvoT5aGKtiK8zDGBNJUr2D7K/OgMj1Y5845/nYh\n" +
                "tCC2pvzvLwULzjqAVcDZMO8e/vg1+bdjqDxwpasSE6ImgiHSU/ySyV/5QofotHBN5WRzSkof3tnf\n" +
                "+RoGA0XQcnoTqKKjFRtGU2Jpj/g1j5LS2malje/rp9ZCKXPGiagamQzoKt79fybYARDj8UE5YsX3\n" +
                "bRQ9sp3qk46fZQLJdkHazNH4T3jiDfFakqtOtf0Ze+bFp5QIwzoJmjWQorIiLU+xkSytzK8cP50d\n" +
                "TKTM1oFlC63BLCbhwb+5GOoO/R6weZqKcL2ResLT93d3YILDi8DkY04q/HtBAhEcw31YeSt4Ffj1\n" +
                "Cue33lWx36CFdoLIfKFLQRn5/bRXJ77Eij/gZjbKsNdXx+RWkHAQSIc3fdnyVGGOW92ZUmdWuXGe\n" +
                "BpMsfPz7UrHAZN4zWHrutYNRJsC8JdL0nWmUSYShK+Xp0RWigGVvhHT8v4J5r8kZp7TdAe/HdH7r\n" +
                "oxjk/ahC1oTIuCTxDGWBB0DCCq5D5x16Q0Y5z7jQY0yetZMsC+o7ULTbW5Z1SBR0CfZP6DdTWuwv\n" +
                "/X4qtze9PMgEHt6F0iNYnK3CiabEMnZWyoUE7gd0t6pLVVbVd17oyIc/s+tk5InA68hktAoq6EgS\n" +
                "OjWPLd3bNmZ7FmTWfHgDifhHU6SDQNQK9tk6Rhb9jLFbYUecKzCQ01hQVKV9uJYN40Djy3sfVY37\n" +
                "R1P6JiICUMgMF/XdPWRuu3gDVNM7vLH/NxVSY2hMVE+NvKjL+eJFLAkVSfpcoIiTgjq4CPfpaiaz\n" +
                "a74biz3bP6bto/N6b/aPLiJYrTRBmARQVVYbiZsFccy1wlrMbIU+rngbEi9x+0+V7qn8vTGK9LRX\n" +
                "AGMJUZTbLaMMv+eO5fVENOkAxWryLrxkkRZMUlO2wzubm28TWZufNpG0rN9x1QbGo1IzXZB7p0z8\n" +
                "0I4Bq9D0tGGldw+wx26Na6CaRKPUuG6u2JfPp+zo0cedtnqwzyY1Zgqfk0qVV4Z8BjmNTQgmrdyh\n" +
                "qI5W10GVnpi4icpU8UeNQIwDHAYfwNa43ff3AkitzbQmLs06wMH9l6cscBJ4Ii7i/CGYO4ykP3s6\n" +
                "Sp2r/2N2/XwJhcBtj8khISyH1loCwYuLzhRPBjjY1CLD/vQj27/GJhvVPPK+ybYYr8I2GmSHpXA+\n" +
                "Yp4zK3jd3bkKjsRKkJFMG43r7v+k1FsYk3lbintJoYzAYxwgxeP4TvLdpN9tJ3qi+A69T/F+ffJ7\n" +
                "lg8Y9k/vlC7DTRGuuvUZn11uTMPJLgUUMD9mVKxSHFYbA4sIYG/1GM/wbvomkRP1Cqc3sHynNJqt\n" +
                "5JyhRk8TAr6qon7VGsR7vTq3WYCChP2AqibiWmn/0Y+hEoXUtz7FZubGQkjVR5p/RZ9gOchUGN10\n" +
                "FffeQhzE1m000DDrp8WCrrb368WOdJ0xRDCi0XR35Fh2MKbTrYjLxcMnd3tFpEdZR97pmYa8wJl7\n" +
                "NIrvXXBYyqhyH31gqKRFuCCU/X59wEcfiDX95UuQl7p/gET/nlgY3QGA5pDPeGVRJsTG5KPHx5su\n" +
                "BKQWRGvT1yIxtqMl3ICTyXTX3aQZxhlqL5BgynmSpbUdudWgGhqwcwFrtN/GpBK1xSN8Ii83z8VQ\n" +
                "cNYay52XgowwcAiyoVI3bTZwQDv8lx0Lta4+ShDa6bFHhLBBdQFoaDquWK8V/EyNBPu+v3vaoz3I\n" +
                "CUE0n5KnfYHEQ/6YTcm86v6DwbY+Yhw7oNAA+RWyNJ8xBU7HHaCdPVNm9Ro4xI+UgG8xSQc9C4g2\n" +
                "gCeyTlaNSsyTAadpDd/pTso0qzu08lP/T9FJDiLkdKyGuCkZLsq78R4CLidHyxz+N5lO+AI66zdP\n" +
                "ZNoo3juQp3UZ1M/pybGhK/ignPLVkfQEi93vgG4htahWjqHI3CeI3+jZmTOSN6Q4jhWGJ2MIrq5S\n" +
                "4Jx8VgiEeZkmz8PG2sWdpWVYZEGkkQkSJutTTWishgdOrf0eClNkM0HUGaaD3VYuL34D/LVZRtet\n" +
                "7PfamJV7VdBTsuRhewnSuExK8EokCPG8qaNByA9J28fJ2ncpOZ56aDBU1U0JWAW0xnGHEQ8vsV99\n" +
                "UtvAHN6bdEjVjunDBSUmy2lRmPNpLJz8O6tACMz3Qo3ImlYQHW+m+tKG4tG/qyNVhNUEcnb0bN7z\n" +
                "A1Pds56QLpqdsBT0Hhdxx8tMTskx8DGXe5geiL3tpSEpI2LwQi9ibcA37HCgeb3wtFRge/wFaG/P\n" +
                "Fiq9tPRKdMnuqlqx3/Bl1TNttZSxnC5kc9uEZbBLKO21zxvZMLhzQ5Fbgvv6Xs3ERhG8EBWDz62V\n" +
                "rLcZm0fFhg6oRpctYrgz20u0GkQ0FBILzfr+mMzjDtxzFBSBxACEMgEJ+jz0zZwXvRIX5Z/Duaf4\n" +
                "Ok9Dhxcwsc8AEUz537FaLRfZAuXsyQHB6keJpb4yLvHks8qDUiG6lAv+vvFXkow1lpnLl4IoM6Fj\n" +
                "ycjkSa2+979xZXUyly0cD5JBFyPhZB0VuooAA7VybQkwEQpwT46395Lo5VJwcL4g0uV/HXhWprGl\n" +
                "2p5HrYd0dzMy3reXPFQptRpRpBxn5FW3/Axvpf6bl8cWY5liCXgX8q/Gc83vmb+QnC5YkcPsiUfW\n" +
                "ZVUGWrZwc2p0A/Cy/h/ih1JNovR6HHy34I0VDszclnHxu3VI5fi2/VlP8L3O701uGQev8SJHp42l\n" +
                "Py5An1T5vVD74gQuIxG7Efjyt64N8+Xr282Vsq8ZGbC+t6WeRTvw5MLLSzR8tA62CT256WMq0RPq\n" +
                "yaXGc68x0stmAy71eIm4mxqk1XJISk3jwNi6cDOd8ZfQquhnrlWEpNlPIUVPS/9AtZFHBEW5j5yy\n" +
                "8mNuMjbJwI+eRDuhUh8On3MnAJx3rpbBr3AFdmleOkdauywgfgZSm6BTO1xvbKdaqZodiA9qw8GG\n" +
                "4QnZk+ATe+GCi/cbhBirnhcI6PWK8EjCwfAJ5Qw78cRuIaqAZV7mhxJed1lIu5tcITgFBLePQbvD\n" +
                "uTfsTaxIqfv6i7XfaDOIuku59njS5Z19fAfYz6GO4oqMiVE/YqY2l9qAfEHBgtu2SIZWkV8jsId1\n" +
                "NojTP0fvPRB/snhqbDie+rdEBSqb14jsTuZCKs0sluLt/pIfTrRgX4d3Zt0kbs0iJHn9GqEEGD7P\n" +
                "Gdb8ZDbPDquRWVgj+Y8qeCdeSEou39trd8s/L4BiiO3Ma1gXvmcqFl2YlLNgG3D3LI2NABjYwkDR\n" +
                "QO5MIAu5TRCOTDyai9cr5jDTBWi17wra8LQ8jVl32krCsn3I1k+/AACNc0/IkmC3UR6XotSeXGtw\n" +
                "XY8fQUgVYeVLbClT7poA0EKiCwGLcFF0HdNU9fX4vSL2Uve+bFrUJwnnH1fzEl3+DniVy2rQxPiO\n" +
                "Al25U8XfAKxK6KG0quMfK73eMktclig8FK+4ksjMCAPTvNYDDIfcRQF9dDedKtmpovle187X2YEX\n" +
                "XJ97jlnjHR4IiHjJlWG1KXdHskZ4me7BsfbO7TpmSs2Mg5ZpN4ET+NAl13SE1GYp5KL4NnOvKOme\n" +
                "6Rfkm5GjF1nTftU3C7lqAgR1IDT5dm7rCCxBs0H2BA4qeCgD68OpsvAfm6Ak4HyntleZUMh0Rf6P\n" +
                "dzISLfJZSs4gd6Z3iRp83GnqZ4AHYQX/MWbpt5gX9YwDxBY9lifGHm/+ebG32jK9DPZY64gjbc13\n" +
                "wJ6jaBfw76lWvVZEvjfgGNA+RMoUdnyoID41lw/M2g01QBYupika7A++ooO/k1zOkMMxEcgkVWBd\n" +
                "+8rts2iq1BBq82l4yNbSDAknzkP4k4iUDzz6dclum1+4AAFCToMt6PWnHL76I0XTlW2dERc8QYQ7\n" +
                "jRjwf8YlDLanWdA/Lr6CGhxyqETCGDxct5IlDaE/Wblt45iJBMor32C9NYS0w1pvPQNm+AexObza\n" +
                "umFYSZexI3NwaFp6fdfaLQFLSOxt6bgdY6q91tRCdJNCTauL9aS3tHP2KkojcedxqiIQVI+h4LYA\n" +
                "ceTuuOaO7yiLDVALelMwLazSMoOwha9DA3S27vWilqefcxBnSncRH3MUvV/9qqIr54rbI0JcUlpe\n" +
                "tz/wBKlW5rPdKwhaP3MXe5zJh5N15xZ+hU07RuSzxfPPH+1yp2JmLOAMyBQeG0AOY2ACNsRol6bl\n" +
                "BWj4esU0zCaBL2QNbekXnJggjK6Bl+nU4s96SCDu3TEs+T6G2esDhf/3cwkSd4xk2Xl9XpxFw9w7\n" +
                "5KXa7jFBwGcsHKdEvn2iACCZsnL0tWsq4KAUbTikLBq6yL/R81uYhroxt20WQQhbvG6I9TSPcsUq\n" +
                "e1EDVJbOk6sby3BfAy3bmz+x+4vtBkg1Fhw8jXP6wPtNfy1vPVlEDBYGK8HQhB3UPyWUJELd3VzS\n" +
                "x3s0mB6YpEF3VpVxSshexziqcAACBiDbD7U+s0X2uKexc2tDPt1yPP3haFRsLiD8+LKITNzEPIPt\n" +
                "4Yg+c1N8vQqyaNmd/LRGDT3wwGPbNbu2Wzn7Y+GHLlEM3BSdNbni8I9tRL2aVI0IImpuM1aZhswm\n" +
                "XTDZgKewo1aTeg66soG4D6Fi+hp8gd4xhNE8fsCg9OE9vedLM7gzkWShtNOxQNxRzY6rMQyUvWU9\n" +
                "Fjjayj61R/KnNSCd7yHw8aguhiucjNolL/jVPaskUbYJc0QBdUk1GcztRTsPn8SD/KfO4bJPLcS9\n" +
                "dGJak7+x+PEfdiXINZdTP0mnfEr5eEYk7nO92oZnJpEKA7j0OGiCYIY8OoyxlsQQoM3pFTjKaGG9\n" +
                "aCcSg3A71/h6bGZ+2A5EXxIKdlBRpCWmmGLcGoQHkxV/l4YaSWRn6Gx+ML8hhjYvDNdS/dgjmxxO\n" +
                "qpxeLPlFf0PnZXHOiouyM7pVIqzJq0yEew65XWnxOosxaJ0ZlmcHhGgzqnDFL8wE7p/OJAdyiGA3\n" +
                "1/+1/20MBBp2lLNwLRIyxw+0fKkQNQR/sK6qtBE0/gnNpvCgpVcLORPidW0GJJSG+MUwzL43vZep\n" +
                "KlX+zDZZahIxmTrYoHGc27u+w3U4HO4l7gH2IZ3TWbgSymuHRhP4WMxLubfZanLtYh8n0PHHkA2M\n" +
                "ll/YQZj54309NNH7kv97QFraiV3UkVX6vR3muUTNLFyA7VNOY9cq/5jMrqsWfOJTcOAEzsbhF/ZF\n" +
                "0iYU/4PrH9giqASAwllN6VDnY6yn1E3rCLiN3DMwy2ptJeuwlOzS5MXtsJ5xFQ2F3HVU8LJ55Q65\n" +
                "axqb6byD6LYw164NUiL3S+LZPEsT7HWLo7vAHZQwdLWQwT3OBlLUGk1PhAw7ICyWybxmSWtN7UgO\n" +
                "54l2jAAhfoFxJRfyN2IcHYZDP7id2icmwKOsOOpJzD9mXM1UtZTyYyFk9E23Mb8ucplYJUiZljwF\n" +
                "2Td2vaP3EczFYXE2MX7XL2AYYsnbDny6x3JlnwcPvhdzsXYTa8QDny9uJBY3vV0040riSVo12qnf\n" +
                "38AkNguVb4wFHbfVnddBdPufokl/NejGYK5vuJBywc11AszCnpmnY71xvwZ4cgEAPApWmaTebRU8\n" +
                "bWBM1i9TEkeiB4LsTkncMhB5NI6hOE7Bm4yZQlgZQSeFQCkPV0LFNKk7oXRefwBUs9bmM3ZxiC6R\n" +
                "0tdB1WclxFepi6Idkb+am9pCTVNFsLrOW31sIjNCyUk3hNCOV0CrpEKHayVm8mEX1CrLtrOKDkj7\n" +
                "rNndzN8FJU2kpRSU8RG9lmXoOvMkDhr545POdvtitERD2ky3vaypq4KTuYOssWB+op2Q6S3M2mq1\n" +
                "KOw+4NbUlRlidoEUMSSE2Z9ReMBla3V88o/6297QhrxYaU94hKiwaEzanQlqaUUg4KaQ3R+w1ZIE\n" +
                "BGYIN61pxwX6Az3i7cIx4ygrElJZZP3K1tagoyvh6lBaXpB7LSI4BvwKTbNDmC7tiS48JMoAe9on\n" +
                "LFr51KfzPS5c/Fh9CtPDMdKsqqEEmXDyje1su7Yw+1HeBT2Vpt8J3TYXc2Q9B2DEPNNEozIkOnfp\n" +
                "1BRRa2gpjLfECUpKZFaKM8fjpblQAWPXC36vwQRfWhxRy6ZmWW33Hipre2wjwwZJmV1Ht+0l+SqH\n" +
                "JxTpZFTu0Wrxj0J/C2/VecZh8MJZ/pM8FNBFuI9nmvTqJinKtnqvUZwkG/DuFAGEt0J9QZBEYPax\n" +
                "v6i7na22pdjDJkEQbZsTC/CkyJDlzX2irYtqie1mZErMRc3svymRpJpWjz6eYMweRZu5Cv0v3/WY\n" +
                "K99G+lKdBeAdQiYSM7IjRbZr/lsGbqCkJGJxJlryCR0N72ugpofLGlveP5rB4lDShpM9uYvoUcem\n" +
                "SUZv2FgioD/R/DkEqqn7Ar8+SiA9s2S62L2BmYaQBI0bUNotGXEwgCoTosfMydr8jsCf7kdDCL2m\n" +
                "84NrXcWBXJfETSMu2gU+Af4kldBwot+SqDEA0bOLW/WnvsXhpIRPepYf55osULumYUnu37nkO3RX\n" +
                "rQr+EfZCkjb+K+8OuuBUm6UQv4pgGjdCoOI+LpWZoEHWLP1uolQ0hoYxnw1u9197XPS4I7O6RMNF\n" +
                "vAw1FY9zEoYa5vsl5iznoqnlY7JmZpp6xFs8Ye0eM92lHKo3X6VfyB9u5MCIft5I8O4CR2e/M05q\n" +
                "b7tFJbluVaQLOBAaQNPEMsc4/HgfTAq8Z5W4H+fNO4+Et4vnHBkXjvAx2QFiDlxioCRpjj5o9SL9\n" +
                "+F79wVH7vuIM2EJQdatLxbpT60DCNau+qXnEREFBtm978R3RQvaH/rDuzLVeJDaAHCx3waIsE0+m\n" +
                "+h8sKRNxZdShfmJfnU4UNRILqHiVzPGd6R7hnZBa6I7R3+zeKKQrY30ASt8eDLXrVwbGMkE/7cz1\n" +
                "0DWUIpDH+qNFpf5Xd+FXvczYeN4THkT6fwyw6nrVqv+39HY5+nXoyyqvWAhKggzsHc9T67z7ofjh\n" +
                "Svm9TRDI8i6F+rPShehWGyHeQxWA2KYpTOVL53Jnigp5q2rd3yel6xDKT6PCvyoh+a3glu2vLUKQ\n" +
                "NEn8qFv5dQbA7zGDqVWa2escjDQLRxFt0maJfFTgKk0yyHp3LF2Qv/CDvFGpHxsSlg49wjHr6vPR\n" +
                "mHfVQ9vpoWEBLfIiH3rdcmkoOWfXkkaqcY33waOsKfsUuuL/lw1VcBSqOQXwfJwPj94NEmOkpGQ1\n" +
                "hb9UBkVglCdfKFifRqEt0LN7m2tI4YU4aj6fMBLZBu7qVBtV/qaOfhcZJOoGvTAr0INxO2TvTZLe\n" +
                "18gJpozZFbz/jovmcc3OcztBRqIh8B6gfI+AlpA1c5c5ECkSsLa1ONB0Qx9u6IIj6b90UVB25Qcz\n" +
                "c7/7QDuUYrhGMYLrUrMqjby1bFCAZajKapSRFmy4WLvva1Ju9/Ov1c767wfnHmkmpx+3qyr+W6B1\n" +
                "CdhCl7w3MrlsPwb+LhFwafOUFxJtaGs5lvuziG9uldNWiod89S8Iv2JUC6MPJkGTdceDiLlAFGBa\n" +
                "NdDHEjWikVsnhEoBFA/fxLCsKmi19he69YQFrAJ9bEea+uTGEI36P3h5BcZSNpW0FNWIDxXygPyG\n" +
                "BFkllFjYtTOmMLwILiyW631BgWogJ90ehU50lmjFcIx0e+iYMapz/JHozV8zYypmZ628ZPP4XQop\n" +
                "8pGApAkCe/foiknRRhAlWH4Lrn7/FERM11n9u0pih4HW5eoQ/M058MdAhQoYlswNeK1W/B1udh0Q\n" +
                "zWR+efzgfJ/JqdxDjo2mRlryYt9iyaeyKzwDyjWhDFrXl9zD6e8tTvOeJrspB/QuBpB0cEwwmgT9\n" +
                "fGUPaJMd4dCWW1YECONTYbQd212MY+r592duQncLBAXd8YRa0bBi0W98pSSRmyaD3AYeqPTl/wlT\n" +
                "UivhhG3N5FIL3QnypEru51T2TVkAO3DXvg0nqZw7wXF/PVzCCgwfaEgNCPHyO/rvwaGLHiwtzfg0\n" +
                "ZyrkQTMBaugo0s6lm8ZmweasViSc4YlD6mqPGUX5zSJgmDxBnU/G/VwlaTOdS744ZL8sqKuE3AeT\n" +
                "cJpSD+yAvVnfSu3/qsaC8kHpbB1kcXczAnBLTj4/C3jRxRLzEIqkz5PgSIYcQ3i2iP2Itd4MGxEN\n" +
                "PdjLmO1EPIg3TFrONt7vVy3dGqa14zbjdSi6UiZs8X4Zp6a+0cuGTpdB1t95I+YLjG82pSiJlXiB\n" +
                "6VwtISuKAHUEIbUfLqzmRmoUrYnLx79s4lGUBNv4SpSmt2ss72zU0+2Itq0HOsSwN8c1bcVxcMAM\n" +
                "5yIdmW0JGoVsF4zwo0d0dyVZX4TZwzl8W9wrAukf3qeQ0T23xobgAxuSWFSjxjqxNDW5lwt1Eb35\n" +
                "zOTqPQsvypcrkB49jx4LnqztLVkFpoI1gMgvKdvAmSdWMkmk82fDQbic9a/WgltXyCvp1zJI/Bbs\n" +
                "UJ6LbKu4Q7B4s60rERkQaYPgwMyt81PpN6JzK3NKgL5I9r81VO8H4k9aOrkK7CFRyRB7+2M0zRen\n" +
                "yPnAs099EVlH4mEd3o9HxMpsklL4czqzTwK9RgLzoNbVvAMwJpT+f8/SfB305B0xa0HwK7KjeOzF\n" +
                "L4FKhMfcHlhCUjs2CBMnXcdsQqK6FOxewWB2tBw6qBA/YVVufaNA7ABEWsEZoQ22V831NwBZZE09\n" +
                "/CE4S0jCZyYazSrogEMf15tkHZevgIzJVD79mrviKZkfix4cuSt8VxY24vlWtBoPBg0YtdJwotZP\n" +
                "EpMBELEkVlKa6mOZYCo7EnE4UTa5qzASEe4KOasnsSIB56alHM9PgjnSz3r2QQCzhPKEqW3xsqwi\n" +
                "FGGJy/7ZxBmZmMx3MZA2vJcBOFBjnF7woYZNYc0P5YTyQEIF4OUWmzoIweThSMsTEbRBxt3fphdw\n" +
                "RLUeKQ4yn4OGhfgtx2zE+ooMBcTTj9w4OSKUuGHX4M5PbDFUG670204qRRIT4HYr9406bf2Z7UQP\n" +
                "zGOoEBsIAwKfhtTZjAMGjN9SLGgziDYuCnQHqV5ML42xEZkMsRatQkEBUx3b5tkXCFsE6ZlI5uKe\n" +
                "B9MbRmR9anQC6ek+26qSPTJAEf5/iHjCYNMT6CeCX7xRjhzQWvdyHPIPuFgBNL+Ip44ywHp4K++p\n" +
                "RD7GPjyXdfB2Y2Z2f9Tsea/HhLZmbJpfa/udN2qiz4gyzAaHrkWM0Dc34KqRBSsPPWcxuoevzYjn\n" +
                "XXqRw/gdKHDac+NTVcq7u2jRghqva4mMGZevTjJOFx0ciCsbo79+rmQuEWAx/wit+knUa7PyH4x6\n" +
                "lFxHbc5BiyYcuKZIPvuI+/twc87b0y4s7x9Pm109BgMV0JJZbEmAIkR9yaKzusprqyBmOmS5p0Ca\n" +
                "byp5RkuBZ/PvqwitjQQu3VhoBGW0Dm/MMJixYIi76KO5y4rvVtmwkxbIvKHi4ug6Ij3it//rAmv0\n" +
                "u6mQlt//fc2T2JI8GkkeLgoQt76zCk3C9N0d94IbmVBSohFf6TeCjZ5P92fhAZ6XT7UCwz1LizK3\n" +
                "pc4MEi85+KOjPc5qApXbNqEmDjTQ/wbeGy7Q0Jb45FYDYQvbCpIk7sXY1b2RKD/m/JKAD7HQLfoF\n" +
                "OZAdkMde3FPOdswRR/6Ze5UahvjsZFWAg0BbtNGDtJi3Pw/bHMAUAZt/Wk86pSBH2IhfnV7N+FA0\n" +
                "WLuKoO7Az4AxOiv6QnGwKGAAHqTUffLDELQll2QTbaQeeNLNJA8Mm7hbwraZhcXrUM614iSfgMmM\n" +
                "GsYzu6he2oyq8zQd0+KESFUYAmMXzOBG8kCpKSnOydQ4NtMlDsvZzV9po4pOZASO0hd5rVM1ClMO\n" +
                "TyNzuA7sETj2zz+SMbtFPLK7Ei9/ghgWm0QoYZOZWKjCLVwIKRRJmE7DBhG5hDLS9h3nKAWnD4T6\n" +
                "0O99G4Z43Mi/3Ly/KEK+fmQXlAL+qN/502gu5RNDLzW5ZmeCnDurOUzgNNfihNqoBkdoe1TVS4Wy\n" +
                "w75PZrlMf7NzW/8RfjLtGo8OVI1A6bETG2BlBRm8TGMTveGlbLRXcnEHBEQgLKmNCHrdN7zkfbbt\n" +
                "TnXRqrlck9GM2YRc2Ah/k81JjMVLkZUcfTdvan4ZCN0WBN+q6xnUIa7FeOTNqtpt2v8Xit5dNptQ\n" +
                "8ED7QI/vPAL+20YuN6fSu3ec4zZa9dWKz/tWcl58ruN74nmjQUv/qUDRRZ8OREmASx17Kf5I+PeI\n" +
                "Ma6hYcPcLQuu8e0Q5chGXC4dRmOzfW2+hGr7DcZLeZkSRA/5u/xPjW+QfI/QV84Zl8Mjjv8mCt7Y\n" +
                "tyeUItb2XI+DASgJfBxRgbjYSb7iOvk/nwaS65CXD+yTKP5XU/1WJUEylH+uGUb9c/9lYx+DKgtK\n" +
                "iLNxRiXMzTSFRvsXUZr3oroAe1NYhOBhCLdew4Ybhp4vLC503YqVneAEY+49JGtnoKOttDDUlX66\n" +
                "2nITkP8LIwxbe2BIKq1YKMYsbhOugfH1QnmSkoq9VRLsU38vi8blBDm8lNnouVEOG+eE0m1L2qBv\n" +
                "MSg49Ml0nbDxqlJ1NQEe8LeXlchn6WW5i6jPvuFApCK0jCsgZ44kKVCoQBrn4zmEhpugLo3RwQL2\n" +
                "7mMd8Kf2IACtJ5Yh7bF/yVJpZz03mCWbSnxBO8P7VOZznK+AyC5kxIOaG2seoam/DM7Pvec6r1lP\n" +
                "D1HciJTlXsoppTwmgMQiR3r7/4cyZoEHuS/KvJDxPS0jlnslVyZA6OQGFFwndF3YNkhJApQSSaxm\n" +
                "xTsssHfkqchzE3qn057p4ga0pfTt2h2PrNcWlWZXMinRFbdqy20YTr4gs8DGahO7JjCgGLHAsynk\n" +
                "Cob6KZHsbUrliXgiTXk7/dGcyGiqa8zUc4sOlM8ggenLPRA2cTQvCDApgwKvPp/lE6TYa8iwHK7V\n" +
                "a0WG+U1LgmSJUo9D40TExIjLJS4NpAkosaEGJMGtTWtyKX0wCqG8Qgyr5x86kS3qiFk8rM2lWR2f\n" +
                "H4C5ukMUDml8qcTJvXngfgHnE2WnWzo1OnHpDapvvLFe29pch+JkB0d1WAIlcD2/T6Da/4d/eEeD\n" +
                "3QFKsfAxrwsdLNIniqjQUPHbe/kISINKE6odYj7fa7WfJsdX6PO0ByGIEhSK+V2arg5TNaDBtP47\n" +
                "XMgQC0MAX/TrwDvByoOAdODov/k5xbOpf5nhCjH6+qV684cU/Ij9hwdFxhEIbNk4DuOFlu6QGiuL\n" +
                "XqM/+aifVbZl/cqNgBEr1op/oQD+xCxMZvUVjjwjqhm6nCLdNpB1W0RzkWDnFAMjjdazGCIgMfbF\n" +
                "HOfInbp8WH8XBvolvzlrpLlubIVrBIH8deRCxeUyqXbYZpNxixLVnDscHlXI4r9rZu2n7gNVvR7f\n" +
                "iy1ajIvcNsBBIimnXdikLmBypsJFzIYQlACPfeW5C9wHG7DTL8iJQXw8hyLCXa/Ijd3P5TaJUH9d\n" +
                "DhVwBe67Q2vidnLnj7kbKSFyLKGIWGKReK68sLnXeRIbHXneY4IVlR5BePtWpsTqPdthu+AQvfH2\n" +
                "OMV8dtMnucHM7U6vAglOLJZXeQRXMMc+oGXNjJA7YBY46o1fBu5GwpaKchkbch8yntbI05r2kchA\n" +
                "HvzrDxQYZIqwtmNJzXlWXx8XFUWFHC/ckYm+KyxEHqZRdkeOZnnll70LvLpwZTrAFPA4DcnjNu7J\n" +
                "ge1WZWjsH7D5q/ERZxw10i2WsQTsaB8mBz13Hc9kNJLLB5VTsE5tjhYXNIVW4G6rYw/6Pox0dO8K\n" +
                "n7sa6W7zJLjRUknY82gHEtpgrOUyOdL9PFZZM+wJo3v6ePYBwMF6aNVsRcztikNAWQQiWggy0dQb\n" +
                "ABgSeAD/u9lX40xmjH7zB8oPUMlxkShYvPdHRgR4zRmfuViNsReHvKUieMjEpAQctbq+P0PFfJPG\n" +
                "T28DTTbz+O7qTakzp5xzRp/z/Xf0gAxJ/hSkX7XL5sedPRIF0fc0WAXqTCoNRV/ZHGVrldTTcJtY\n" +
                "W2Xrzr/4JfsoCBIJfB3TMc08k2RXivTARgUD61M6H0+NhOo4iCcpPgfRIbJmpyaZTgG/JD5YwC49\n" +
                "7KTWH7wqCo2rbJvNhwGPgtHvQAyWbwkr/BK7Bc9cCp0UxOBVozpVEiPVryxAcyTDNmQ/MeporUXP\n" +
                "RQu8PcUqagNY5tPf/v17t68uAExFPHZeSZpIgueX+wIwyKuQyEySMYUBlW9MsS23qBn2EJmW8jJA\n" +
                "v04rrNuSFDmrg8ojAw/fMfCTJwPoU1tPiXTQzrmdldaJZpAacs3Pqdr8fFeXhDHh+UdOXDxACWP2\n" +
                "3L2srGsvcNo3204MwbZ8IWYyVP3BG69Sl/Td4OnffGPpOfqk/G92ep6iwN0MHc2lJnLtlcbYKV6X\n" +
                "kxnEHmjGhUGGo9qk2YJcppr2/LnX/dW1AQVpkREO9L0q/yJTL6LiX8FWzKte9c/AbHYwGGoWjm4w\n" +
                "18wWfUppIm9DBXXNaO43A4WyJ0lT43Dni9RyTDhw9vB6NrnkQof32+5ULOsPGiSVmfetSYXwQglU\n" +
                "o9h4/paay+vkQgjCuAlZwN7jbpEoZ7BnWySHbYzdnoUZurvyzL7ylfAtwFdyq4Uqp0rNWZKlNN1p\n" +
                "wJs2eNG7d+dTfm59iYWlCX8PmeCpRoa8clseD8r3ncFYZ/Pnztn2W+1G91ECY1M/qeSTAwyZdZsp\n" +
                "pOqwxG+fJG0vWhW6hYt38LWjM7uo723xC740wYmum69CSuH0ZplmYraOaN1Vb5G2ozyLw2PuhIPQ\n" +
                "2Tfou1IQlq8WmTLrRgUVaMVex12XARZI";
        // Left to right, `getInstance()` runs first, then `decrypt(s)` is called on the object it
        // returns, then the result is appended to `"str="`. If `decrypt` returns `null`, Java
        // string concatenation prints `str=null` rather than throwing. If `getInstance()` returns
        // `null`, the call to `decrypt` throws a `NullPointerException` before anything is
        // printed. `print` adds no line separator, so any later output on the same stream
        // continues on the same line unless the decrypted text ends with its own line break.
        System.out.print("str="+RetrofitUtils.getInstance().decrypt(s));
    }
}
