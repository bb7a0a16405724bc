// Stand-in for LikeButton's OnLikeListener (com.like): told when a click likes or unlikes.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
