// Part of the backend stand-in (see StubServer): the message centre (issue 11).
package com.dormevio.zhiyue.stub;

class MessageApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
    }
}
