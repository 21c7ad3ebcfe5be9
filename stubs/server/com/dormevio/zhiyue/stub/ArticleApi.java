// Part of the backend stand-in (see StubServer): articles, their comments, likes and deletes (issue 9).
package com.dormevio.zhiyue.stub;

class ArticleApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
    }
}
