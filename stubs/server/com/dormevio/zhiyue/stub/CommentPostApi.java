// Part of the backend stand-in (see StubServer): posting text, image and voice comments (issue 10).
package com.dormevio.zhiyue.stub;

class CommentPostApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
    }
}
