// Part of the backend stand-in (see StubServer): the delivery addresses and the province/city/district tree (issue 4).
package com.dormevio.zhiyue.stub;

class AddressApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
    }
}
