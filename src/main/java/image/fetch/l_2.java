package image.fetch;

import l.u_2;

import m.h;

/**
 * A fetch that gives a decoded image: the image, whether it was sampled (drawn at another size than
 * its own), and where it came from.
 */
public final class l_2 {
    public final u_2 image;
    public final boolean isSampled;
    public final h dataSource;

    public l_2(u_2 image, boolean isSampled, h dataSource) {
        this.image = image;
        this.isSampled = isSampled;
        this.dataSource = dataSource;
    }
}
