// Part of the backend stand-in (see StubServer): the placed orders and their actions (issue 5).
package com.dormevio.zhiyue.stub;

class OrderApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
    }
}
